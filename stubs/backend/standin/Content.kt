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
        "mobile.error.network" to "No internet connection",
        "mobile.common.ok" to "OK",
        "mobile.common.cancel" to "Cancel",
        "mobile.common.confirm" to "Confirm",
        "mobile.common.continue" to "Continue",
        "mobile.common.close" to "Close",
        "mobile.common.save" to "Save",
        "mobile.common.back" to "Back",
        "mobile.common.skip" to "Skip",
        "mobile.common.later" to "Later",
        "mobile.common.copied" to "Copied",
        "mobile.common.retry" to "Retry",
        // update, welcome, auth choice
        "mobile.update_app.title" to "Update required",
        "mobile.update_app.description" to "A new version of the app is available. Please update to continue.",
        "mobile.update_app.button" to "Update",
        "mobile.welcome.title" to "Trade with confidence",
        "mobile.welcome.description" to "Forex, metals, indices and crypto in one app",
        "mobile.welcome.get_started" to "Get started",
        "mobile.welcome.sign_in" to "Sign in",
        "mobile.auth_main.sign_up_title" to "Create an account",
        "mobile.auth_main.sign_in_title" to "Sign in",
        "mobile.auth_main.email" to "Continue with e-mail",
        "mobile.auth_main.google" to "Continue with Google",
        "mobile.auth_main.facebook" to "Continue with Facebook",
        "mobile.auth_main.have_account" to "Already have an account? Sign in",
        "mobile.auth_main.no_account" to "No account yet? Sign up",
        // registration
        "mobile.registration.title" to "Registration",
        "mobile.registration.country" to "Country of residence",
        "mobile.registration.email" to "E-mail",
        "mobile.registration.password" to "Password",
        "mobile.registration.partner_code" to "Partner code (optional)",
        "mobile.registration.agreement" to "I agree to the client agreement and the privacy policy",
        "mobile.registration.button" to "Register",
        "mobile.registration.password_rule_length" to "8 to 15 characters",
        "mobile.registration.password_rule_uppercase" to "An uppercase letter",
        "mobile.registration.password_rule_lowercase" to "A lowercase letter",
        "mobile.registration.password_rule_digit" to "A number",
        "mobile.registration.password_rule_special" to "Latin letters, numbers and symbols only",
        "mobile.registration.error_email_is_empty" to "Enter your e-mail",
        "mobile.registration.error_email_is_invalid" to "Enter a valid e-mail",
        "mobile.registration.error_password_is_weak" to "The password does not meet the rules",
        "mobile.registration.error_country_is_empty" to "Choose your country",
        "mobile.registration.error_agreement" to "Accept the agreement to continue",
        "mobile.select_country.title" to "Choose a country",
        "mobile.select_country.search" to "Search",
        // sign-in
        "mobile.sign_in.title" to "Sign in",
        "mobile.sign_in.email" to "E-mail",
        "mobile.sign_in.password" to "Password",
        "mobile.sign_in.button" to "Sign in",
        "mobile.sign_in.forgot_password" to "Forgot password?",
        "mobile.sign_in.error_email_is_empty" to "Enter your e-mail",
        "mobile.sign_in.error_email_is_invalid" to "Enter a valid e-mail",
        "mobile.sign_in.error_password_is_empty" to "Enter your password",
        "mobile.link_social.title" to "Link your account",
        "mobile.link_social.description" to "An account with this e-mail already exists. Enter its password to link it.",
        "mobile.link_social.button" to "Link",
        "mobile.reset_password.title" to "Reset password",
        "mobile.reset_password.description" to "Enter the e-mail of your account and we will send you a link to reset the password.",
        "mobile.reset_password.button" to "Send",
        "mobile.reset_password.finish_title" to "Check your e-mail",
        "mobile.reset_password.finish_description" to "We have sent the instructions to your e-mail.",
        "mobile.reset_password.open_email" to "Open e-mail app",
        "mobile.reset_password.back_to_sign_in" to "Back to sign in",
        // PIN, biometrics, login
        "mobile.create_pin.title" to "Create a PIN code",
        "mobile.create_pin.repeat_title" to "Repeat the PIN code",
        "mobile.create_pin.error_mismatch" to "The PIN codes do not match",
        "mobile.biometric.title" to "Sign in with fingerprint",
        "mobile.biometric.description" to "Use your fingerprint to sign in quickly",
        "mobile.biometric.enable" to "Enable",
        "mobile.biometric.finish_title" to "Fingerprint sign-in is on",
        "mobile.login.title" to "Enter your PIN code",
        "mobile.login.forgot_pin" to "Forgot PIN?",
        "mobile.login.error_wrong_pin" to "Wrong PIN code",
        "mobile.check_pin.title" to "Enter your PIN code",
        "mobile.additional_screen.title" to "Verify your profile",
        "mobile.additional_screen.description" to "Verify your profile to deposit and trade on a real account.",
        "mobile.additional_screen.button" to "Verify now",
        "mobile.blocked_user.title" to "Your account is blocked",
        "mobile.blocked_user.description" to "Please contact support to find out more.",
        "mobile.blocked_user.support" to "Contact support",
        // main hub, account
        "mobile.main.account_tab" to "Account",
        "mobile.main.trade_tab" to "Trade",
        "mobile.main.markets_tab" to "Markets",
        "mobile.account.title" to "Account",
        "mobile.account.balance" to "Balance",
        "mobile.account.equity" to "Equity",
        "mobile.account.profit" to "Profit",
        "mobile.account.margin" to "Margin",
        "mobile.account.free_margin" to "Free margin",
        "mobile.account.margin_level" to "Margin level",
        "mobile.account.leverage" to "Leverage",
        "mobile.account.deposit" to "Deposit",
        "mobile.account.withdraw" to "Withdraw",
        "mobile.account.transfer" to "Transfer",
        "mobile.account.trade" to "Trade",
        "mobile.account.change_balance" to "Change balance",
        "mobile.account.real" to "Real",
        "mobile.account.demo" to "Demo",
        "mobile.account.open_positions" to "Open",
        "mobile.account.pending_positions" to "Pending",
        "mobile.account.closed_positions" to "Closed",
        "mobile.account.no_positions" to "No positions yet",
        "mobile.account.create_real" to "Open a real account",
        "mobile.account.create_demo" to "Open a demo account",
        "mobile.account.create_new" to "Open a new account",
        "mobile.account.orders_slow_updating" to "Account data updates every {value} because of a slow connection",
        "mobile.account.settings" to "Account settings",
        "mobile.account.number_copied" to "Account number copied",
        "mobile.account.change_trading_password" to "Change trading password",
        "mobile.account.change_investor_password" to "Change investor password",
        "mobile.account.leverage_confirm" to "Change the leverage?",
        "mobile.account.take_profit" to "Take profit",
        "mobile.account.stop_loss" to "Stop loss",
        "mobile.account.close_position" to "Close position",
        "mobile.account.delete_order" to "Delete order",
        "mobile.account.transfer_internal" to "Between my accounts",
        "mobile.account.transfer_external" to "To another client",
        "mobile.non_market_time.title" to "The market is closed",
        "mobile.non_market_time.description" to "Trading on this instrument is not available now.",
        // password change, confirmation code
        "mobile.change_password.title" to "Change password",
        "mobile.change_password.current" to "Current password",
        "mobile.change_password.new" to "New password",
        "mobile.change_password.button" to "Change",
        "mobile.confirm_code.title" to "Enter the code",
        "mobile.confirm_code.description" to "We have sent you a code. You can ask for a new one in {time}",
        "mobile.confirm_code.resend" to "Send again",
        "mobile.confirm_code.resend_in" to "Send again in %s s",
        "mobile.confirm_code.success" to "The password has been changed",
        // socket errors
        "mobile.socket.error.requote" to "Requote: the price has changed",
        "mobile.socket.error.request_rejected" to "The request was rejected",
        "mobile.socket.error.invalid_volume" to "Invalid volume",
        "mobile.socket.error.invalid_price" to "Invalid price",
        "mobile.socket.error.invalid_stops" to "Invalid stop loss or take profit",
        "mobile.socket.error.market_closed" to "The market is closed",
        "mobile.socket.error.no_money" to "Not enough money",
        // trade and markets
        "mobile.trade.title" to "Trade",
        "mobile.trade.search" to "Search instruments",
        "mobile.trade.favorites" to "Favorites",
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
        "mobile.markets.title" to "Markets",
        "mobile.markets.upcoming_events" to "Upcoming events",
        "mobile.markets.show_more" to "Show more",
        "mobile.markets.actual_title" to "Actual",
        "mobile.markets.consensus_title" to "Consensus",
        "mobile.markets.previous_title" to "Previous",
        "mobile.markets.today_label" to "Today",
        "mobile.markets.tomorrow_label" to "Tomorrow",
        "mobile.markets.yesterday_label" to "Yesterday",
        "mobile.economic_calendar.title" to "Economic calendar",
        "mobile.economic_calendar.filter" to "Filter",
        "mobile.economic_calendar.importance" to "Importance",
        "mobile.economic_calendar.currency" to "Currency",
        "mobile.economic_calendar.apply" to "Apply",
        "mobile.economic_calendar.reset" to "Reset",
        // create account
        "mobile.create_account.choose_type_title" to "Choose an account type",
        "mobile.create_account.title" to "New account",
        "mobile.create_account.currency" to "Currency",
        "mobile.create_account.leverage" to "Leverage",
        "mobile.create_account.fixed_rate" to "Fixed rate",
        "mobile.create_account.balance" to "Balance",
        "mobile.create_account.trading_password" to "Trading password",
        "mobile.create_account.investor_password" to "Investor password",
        "mobile.create_account.phone" to "Phone number",
        "mobile.create_account.bonus" to "Bonus",
        "mobile.create_account.button" to "Open account",
        "mobile.create_account.final_title" to "Your account is ready",
        "mobile.create_account.login" to "Login",
        "mobile.create_account.server" to "Server",
        "mobile.create_account.start_trading" to "Start trading",
        "mobile.verification_stub.title" to "Verification required",
        "mobile.verification_stub.description" to "Verify your profile to use this feature.",
        "mobile.verification_stub.button" to "Verify",
        // banner, profile
        "mobile.banner.title" to "Special offer",
        "mobile.profile.title" to "Profile",
        "mobile.profile.verified" to "Verified",
        "mobile.profile.not_verified" to "Not verified",
        "mobile.profile.transaction_history" to "Transaction history",
        "mobile.profile.bonuses" to "Bonuses",
        "mobile.profile.live_chat" to "Live chat",
        "mobile.profile.partnership" to "Partnership",
        "mobile.profile.swap_free" to "Swap-free",
        "mobile.profile.settings" to "Settings",
        "mobile.bonuses.title" to "Bonuses",
        "mobile.bonuses.trading_contests" to "Trading contests",
        "mobile.bonuses.receive_bonuses" to "Receive bonuses",
        "mobile.bonuses.promo_code" to "Promo code",
        "mobile.bonuses.refer_friends" to "Refer a friend",
        "mobile.partnership.title" to "Partnership",
        "mobile.partnership.copy_link" to "Copy partner link",
        "mobile.partnership.learn_more" to "Learn more",
        "mobile.swap_free.title" to "Swap-free trading",
        "mobile.swap_free.description" to "Your accounts are swap-free: no fees for keeping positions open overnight.",
        "mobile.grace_period.title" to "Verify your profile",
        "mobile.grace_period.days_left" to "%s days left to verify your profile",
        "mobile.grace_period.verify" to "Verify",
        "mobile.grace_period.later" to "Later",
        "mobile.profile_settings.title" to "Settings",
        "mobile.profile_settings.personal_data" to "Personal data",
        "mobile.profile_settings.photo" to "Profile photo",
        "mobile.profile_settings.security" to "Security",
        "mobile.profile_settings.change_passcode" to "Change PIN code",
        "mobile.profile_settings.change_password" to "Change password",
        "mobile.profile_settings.verification" to "Verification",
        "mobile.profile_settings.connected_services" to "Connected services",
        "mobile.profile_settings.biometric" to "Sign in with fingerprint",
        "mobile.profile_settings.language" to "Language",
        "mobile.profile_settings.logout" to "Log out",
        "mobile.profile_settings.version" to "Version %s",
        "mobile.personal_data.title" to "Personal data",
        "mobile.personal_data.tin" to "Tax identification number",
        "mobile.change_tin.title" to "Tax identification number",
        "mobile.change_tin.error_empty" to "Enter the number",
        "mobile.upload_photo.title" to "Profile photo",
        "mobile.upload_photo.camera" to "Take a photo",
        "mobile.upload_photo.gallery" to "Choose from gallery",
        "mobile.upload_photo.delete" to "Delete photo",
        "mobile.upload_photo.delete_confirm" to "Delete the photo?",
        "mobile.connected_services.title" to "Connected services",
        "mobile.connected_services.link" to "Connect",
        "mobile.connected_services.unlink" to "Disconnect",
        "mobile.connected_services.unlink_confirm" to "Disconnect this service?",
        "mobile.change_language.title" to "Language",
        // web back-office
        "mobile.spa.update_browser" to "Please update the system WebView to open this page."
    )

    private val spanish = mapOf(
        "mobile.welcome.title" to "Opera con confianza",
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
        "mobile.welcome.title" to "Handeln mit Vertrauen",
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

    class AccountTypeOption(val groupId: String, val name: String, val platform: String, val isDemo: Boolean,
                            val currencies: List<String>, val leverages: List<String>)

    val accountTypes = listOf(
        AccountTypeOption("mt5-standard", "Standard", "mt5", false, listOf("USD", "EUR"), listOf("100", "500", "1000", "2000")),
        AccountTypeOption("mt5-pro", "Pro", "mt5", false, listOf("USD", "EUR"), listOf("100", "500", "1000")),
        AccountTypeOption("mt5-raw", "Raw Spread", "mt5", false, listOf("USD"), listOf("100", "500")),
        AccountTypeOption("mt4-standard", "Standard", "mt4", false, listOf("USD", "EUR"), listOf("100", "500", "1000")),
        AccountTypeOption("mt5-demo", "Standard", "mt5", true, listOf("USD", "EUR"), listOf("100", "500", "1000", "2000")),
        AccountTypeOption("mt4-demo", "Standard", "mt4", true, listOf("USD"), listOf("100", "500", "1000"))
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
