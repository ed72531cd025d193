// Stand-in backend for the app's real server (test-side, runs on localhost): its reference data.
// Languages and the app's screen texts (labels keyed "mobile.*", per language, English as the fallback),
// countries, the broker's regulatory licences shown at registration, account types, the promotion banner
// and the economic calendar (events laid out around the current day).
package standin

import java.util.Random
import java.util.concurrent.TimeUnit

object Content {

    val languages = linkedMapOf("en" to "English", "es" to "Español", "de" to "Deutsch")

    /** English texts of the labels the app's screens use. */
    val english: Map<String, String> = linkedMapOf(
        // common
        "mobile.error.default" to "Something went wrong. Please try again.",
        "mobile.error.no_data" to "No data yet",
        // update, welcome
        "mobile.update_app.title" to "Update required",
        "mobile.update_app.description" to "A new version of the app is available. Please update to continue.",
        "mobile.welcome.get_started" to "Get started",
        "mobile.welcome.sign_in" to "Sign in",
        // registration
        "mobile.registration.title" to "Registration",
        "mobile.registration.agreement" to "I agree to the client agreement and the privacy policy",
        "mobile.registration.error_email_is_empty" to "Enter your e-mail",
        "mobile.registration.error_email_is_invalid" to "Enter a valid e-mail",
        "mobile.registration.error_country_is_empty" to "Choose your country",
        "mobile.select_country.title" to "Choose a country",
        "mobile.select_country.search" to "Search",
        // sign-in
        "mobile.sign_in.title" to "Sign in",
        "mobile.sign_in.forgot_password" to "Forgot password?",
        "mobile.sign_in.error_email_is_empty" to "Enter your e-mail",
        "mobile.sign_in.error_email_is_invalid" to "Enter a valid e-mail",
        "mobile.sign_in.error_password_is_empty" to "Enter your password",
        "mobile.reset_password.title" to "Reset password",
        // PIN, login
        "mobile.create_pin.title" to "Create a PIN code",
        "mobile.login.forgot_pin" to "Forgot PIN?",
        "mobile.check_pin.title" to "Enter your PIN code",
        "mobile.blocked_user.support" to "Contact support",
        // main hub, account
        "mobile.account.create_real" to "Open a real account",
        "mobile.account.create_demo" to "Open a demo account",
        "mobile.account.orders_slow_updating" to "Account data updates every {value} because of a slow connection",
        "mobile.non_market_time.title" to "The market is closed",
        "mobile.non_market_time.description" to "Trading on this instrument is not available now.",
        // confirmation code
        "mobile.confirm_code.title" to "Enter the code",
        "mobile.confirm_code.description" to "We have sent you a code. You can ask for a new one in {time}",
        "mobile.confirm_code.resend" to "Send again",
        // socket errors
        "mobile.socket.error.requote" to "Requote: the price has changed",
        "mobile.socket.error.request_rejected" to "The request was rejected",
        "mobile.socket.error.invalid_volume" to "Invalid volume",
        "mobile.socket.error.invalid_price" to "Invalid price",
        "mobile.socket.error.invalid_stops" to "Invalid stop loss or take profit",
        "mobile.socket.error.market_closed" to "The market is closed",
        "mobile.socket.error.no_money" to "Not enough money",
        // trade and markets
        "mobile.trade.favorite_add_button" to "Add to favorites",
        "mobile.trade.favorite_remove_button" to "Remove from favorites",
        "mobile.trade.stub.mt4.title" to "Trading in the app is available for MT5 accounts",
        "mobile.trade.stub.mt4.description" to "Open an MT5 account to trade right here, or trade this account in the MetaTrader 4 app.",
        "mobile.trade.stub.mt4.button" to "Open an MT5 account",
        "mobile.trade.stub.mt5.no_categories_title" to "No instruments yet",
        "mobile.trade.stub.mt5.no_categories_description" to "The instruments of this account could not be loaded.",
        "mobile.trade.stub.mt5.trade_token_title" to "Trading is unavailable",
        "mobile.trade.stub.mt5.trade_token_description" to "We could not connect to the trading server. Please try again.",
        "mobile.trade.stub.mt5.trade_token_button" to "Reload",
        "mobile.markets.show_more" to "Show more",
        "mobile.markets.actual_title" to "Actual",
        "mobile.markets.consensus_title" to "Consensus",
        "mobile.markets.previous_title" to "Previous",
        "mobile.markets.today_label" to "Today",
        "mobile.markets.tomorrow_label" to "Tomorrow",
        "mobile.markets.yesterday_label" to "Yesterday",
        "mobile.economic_calendar.title" to "Economic calendar",
        "mobile.economic_calendar.importance" to "Importance",
        "mobile.economic_calendar.apply" to "Apply",
        // profile
        "mobile.bonuses.title" to "Bonuses",
        "mobile.bonuses.trading_contests" to "Trading contests",
        "mobile.bonuses.receive_bonuses" to "Receive bonuses",
        "mobile.bonuses.promo_code" to "Promo code",
        "mobile.bonuses.refer_friends" to "Refer a friend",
        "mobile.partnership.title" to "Partnership",
        "mobile.partnership.copy_link" to "Copy partner link",
        "mobile.partnership.learn_more" to "Learn more",
        "mobile.swap_free.title" to "Swap-free trading",
        "mobile.personal_data.title" to "Personal data",
        "mobile.personal_data.tin" to "Tax identification number",
        "mobile.change_tin.title" to "Tax identification number",
        "mobile.upload_photo.title" to "Profile photo",
        "mobile.connected_services.title" to "Connected services",
        "mobile.connected_services.link" to "Connect",
        "mobile.connected_services.unlink" to "Disconnect"
    )

    private val spanish = mapOf(
        "mobile.welcome.get_started" to "Empezar",
        "mobile.welcome.sign_in" to "Iniciar sesión",
        "mobile.sign_in.title" to "Iniciar sesión",
        "mobile.sign_in.sign_in_button" to "Entrar",
        "mobile.sign_in.forgot_password" to "¿Olvidaste la contraseña?",
        "mobile.main.tab.account" to "Cuenta",
        "mobile.main.tab.trade" to "Operar",
        "mobile.main.tab.markets" to "Mercados",
        "mobile.settings.language" to "Idioma",
        "mobile.settings.log_out" to "Cerrar sesión",
        "mobile.settings.title" to "Ajustes",
        "mobile.language.title" to "Idioma",
        "mobile.error.default" to "Algo salió mal. Inténtalo de nuevo."
    )

    private val german = mapOf(
        "mobile.welcome.get_started" to "Loslegen",
        "mobile.welcome.sign_in" to "Anmelden",
        "mobile.sign_in.title" to "Anmelden",
        "mobile.sign_in.sign_in_button" to "Anmelden",
        "mobile.sign_in.forgot_password" to "Passwort vergessen?",
        "mobile.main.tab.account" to "Konto",
        "mobile.main.tab.trade" to "Handel",
        "mobile.main.tab.markets" to "Märkte",
        "mobile.settings.title" to "Einstellungen",
        "mobile.settings.language" to "Sprache",
        "mobile.settings.log_out" to "Abmelden",
        "mobile.language.title" to "Sprache",
        "mobile.error.default" to "Etwas ist schiefgelaufen. Bitte erneut versuchen."
    )

    /** English texts of the other keys the app names (labels-en.properties). */
    private val generated: Map<String, String> by lazy {
        val properties = java.util.Properties()
        val stream = Content::class.java.classLoader.getResourceAsStream("labels-en.properties")
            ?: java.io.File("stubs/backend/labels-en.properties").takeIf { it.isFile }?.inputStream()
        stream?.use { properties.load(it.reader(Charsets.UTF_8)) }
        properties.stringPropertyNames().associateWith { properties.getProperty(it) }
    }

    /** Labels of [language]: its own texts over the English ones. */
    fun labels(language: String): Map<String, String> = when (language.lowercase().take(2)) {
        "es" -> generated + english + spanish
        "de" -> generated + english + german
        else -> generated + english
    }

    class Country(val code: String, val name: String, val phoneCode: String, val isRestricted: Boolean = false)

    val countries = listOf(
        Country("AU", "Australia", "+61"), Country("AT", "Austria", "+43"), Country("BR", "Brazil", "+55"),
        Country("CA", "Canada", "+1"), Country("CY", "Cyprus", "+357"), Country("DE", "Germany", "+49"),
        Country("EG", "Egypt", "+20"), Country("ES", "Spain", "+34"), Country("FR", "France", "+33"),
        Country("GB", "United Kingdom", "+44"), Country("ID", "Indonesia", "+62"), Country("IN", "India", "+91"),
        Country("IT", "Italy", "+39"), Country("JP", "Japan", "+81"), Country("KE", "Kenya", "+254"),
        Country("MX", "Mexico", "+52"), Country("MY", "Malaysia", "+60"), Country("NG", "Nigeria", "+234"),
        Country("PH", "Philippines", "+63"), Country("PL", "Poland", "+48"), Country("TH", "Thailand", "+66"),
        Country("TR", "Turkey", "+90"), Country("AE", "United Arab Emirates", "+971"),
        Country("US", "United States", "+1", isRestricted = true), Country("VN", "Vietnam", "+84"),
        Country("ZA", "South Africa", "+27")
    )

    fun country(codeOrName: String?): Country? =
        countries.firstOrNull { it.code.equals(codeOrName, true) || it.name.equals(codeOrName, true) }

    /** The brand of the app (LicenceKey.BRAND_KEY). */
    const val BRAND = "JM"

    class License(val licenseKey: String, val brandKey: String, val title: String, val link: String)

    val licenses = listOf(
        License("standin-sv", BRAND, "Stand-In Markets Ltd is regulated by the Financial Services Authority (licence SD-0001).", "/spa/legal/sv"),
        License("standin-cy", BRAND, "Stand-In Markets (EU) Ltd is authorised by the Cyprus Securities and Exchange Commission (licence 000/00).", "/spa/legal/cy")
    )

    /** The licence that applies to residents of a country (EU residents get the EU entity). */
    fun licenseForCountry(country: String?): License =
        if (country in setOf("AT", "CY", "DE", "ES", "FR", "IT", "PL")) licenses[1] else licenses[0]

    /** An account type; each of its currencies has its own group, and its fixed rates are groups of their own. */
    class AccountTypeOption(val groupId: String, val name: String, val platform: String, val isDemo: Boolean,
                            val currencies: List<String>, val leverages: List<String>, val description: String = "",
                            val isPopular: Boolean = false, val isSocialTrading: Boolean = false, val isLimitedOffer: Boolean = false,
                            val isWelcome: Boolean = false, val commission: String = "", val minDeposit: String? = null,
                            val bonus: String? = null, val bonusSettingId: String? = null, val fixedRates: List<FixedRate> = emptyList()) {
        fun currencyGroupId(currency: String) = "$groupId-${currency.lowercase()}"
    }

    class FixedRate(val accountGroupId: String, val value: String)

    val accountTypes = listOf(
        AccountTypeOption("mt5-standard", "Standard", "mt5", false, listOf("USD", "EUR"), listOf("100", "500", "1000", "2000"),
            "Spreads from 0.6 pips and no commission", isPopular = true, minDeposit = "10 USD"),
        AccountTypeOption("mt5-pro", "Pro", "mt5", false, listOf("USD", "EUR"), listOf("100", "500", "1000"),
            "Spreads from 0.1 pips; follow other traders", isSocialTrading = true, commission = "3.5 USD per lot", minDeposit = "500 USD"),
        AccountTypeOption("mt5-raw", "Raw Spread", "mt5", false, listOf("USD"), listOf("100", "500"),
            "Raw spreads and a fixed rate for deposits", isLimitedOffer = true, commission = "7 USD per lot", minDeposit = "200 USD",
            fixedRates = listOf(FixedRate("mt5-raw-idr", "1 USD = 15 000 IDR"), FixedRate("mt5-raw-myr", "1 USD = 4.50 MYR"))),
        AccountTypeOption("mt4-standard", "Standard", "mt4", false, listOf("USD", "EUR"), listOf("100", "500", "1000"),
            "Spreads from 0.6 pips on MetaTrader 4", minDeposit = "10 USD"),
        AccountTypeOption("mt5-demo", "Standard", "mt5", true, listOf("USD", "EUR"), listOf("100", "500", "1000", "2000"),
            "Practise with virtual money"),
        AccountTypeOption("mt4-demo", "Standard", "mt4", true, listOf("USD"), listOf("100", "500", "1000"),
            "Practise with virtual money on MetaTrader 4")
    )

    class Event(val id: String, val countryCode: String, val currency: String, val time: Long, val volatility: Int,
                val actual: String?, val consensus: String?, val previous: String?, val title: String, val description: String)

    private val eventTemplates = listOf(
        Triple("US", "USD", "Non-Farm Payrolls"), Triple("US", "USD", "CPI m/m"), Triple("US", "USD", "FOMC Statement"),
        Triple("DE", "EUR", "German ZEW Economic Sentiment"), Triple("DE", "EUR", "ECB Interest Rate Decision"),
        Triple("GB", "GBP", "GDP q/q"), Triple("GB", "GBP", "BoE Official Bank Rate"), Triple("JP", "JPY", "BoJ Policy Rate"),
        Triple("AU", "AUD", "Employment Change"), Triple("CA", "CAD", "Retail Sales m/m"), Triple("CH", "CHF", "SNB Policy Rate"),
        Triple("NZ", "NZD", "Trade Balance")
    )

    /** Events from 14 days back to 14 days ahead, four a day, the past ones with their actual values. */
    fun economicEvents(now: Long = System.currentTimeMillis()): List<Event> {
        val day = TimeUnit.DAYS.toMillis(1)
        val firstDay = now / day * day - 14 * day
        val result = ArrayList<Event>()
        for (d in 0 until 29) {
            val dayStart = firstDay + d * day
            val random = Random(dayStart)
            for (i in 0 until 4) {
                val (country, currency, title) = eventTemplates[(d * 4 + i) % eventTemplates.size]
                val time = dayStart + TimeUnit.HOURS.toMillis(8L + i * 3) + TimeUnit.MINUTES.toMillis(30)
                val previous = String.format(java.util.Locale.US, "%.1f%%", random.nextDouble() * 4)
                val consensus = String.format(java.util.Locale.US, "%.1f%%", random.nextDouble() * 4)
                val actual = if (time <= now) String.format(java.util.Locale.US, "%.1f%%", random.nextDouble() * 4) else null
                result += Event("ev-${dayStart / day}-$i", country, currency, time, 1 + (d + i) % 3, actual, consensus, previous,
                    title, "<p>$title ($currency): a release that moves the <b>$currency</b> pairs.</p>")
            }
        }
        return result
    }
}
