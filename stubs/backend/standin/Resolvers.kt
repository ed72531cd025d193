// Stand-in backend for the app's real server (test-side, runs on localhost): the GraphQL operations.
// One resolver per root field of stubs/backend/schema.graphqls, working on BackendState: registration,
// sign-in (password, social, PIN/biometric offline hash), tokens, accounts and trade tokens, passwords,
// profile data, reference data and the economic calendar. Rejections are ApiErrors in the app's shape.
package standin

import graphql.schema.DataFetchingEnvironment
import java.time.Instant
import java.util.Base64
import java.util.concurrent.TimeUnit

class Resolvers(private val backend: StandInBackend) {

    private val state get() = backend.state

    /** Root fields anyone may call; all others need "Authorization: Bearer <accessToken>". */
    val publicFields = setOf(
        "mobileConfig", "languages", "translations", "countries", "license",
        "signinUser", "registrationTrader", "signInSocialNetworkUser", "signInUserByOfflineHash", "resetPassword"
    )

    val all: Map<String, Resolver> = buildMap {
        // ---- config and reference data
        put("mobileConfig") { call, _ -> mobileConfig(call) }
        put("languages") { _, _ -> Content.languages.map { (code, name) -> mapOf("code" to code, "name" to name) } }
        put("translations") { call, env ->
            Content.labels(env.string("language") ?: call.language).map { (k, v) -> mapOf("key" to k, "value" to v) }
        }
        put("countries") { call, _ -> Content.countries.map { country(it, call) } }
        put("license") { call, env ->
            val key = env.string("licenseKey").orEmpty()
            val brand = env.string("brandKey")
            if (brand != null && brand != Content.BRAND) throw ApiError("Unknown brand $brand", "brandKey")
            val license = Content.licenses.firstOrNull { it.licenseKey == key }
                ?: if (key.isEmpty()) Content.licenseForCountry(null) else throw ApiError("Unknown licence $key", "licenseKey")
            license(license, call)
        }

        // ---- authorization
        put("signinUser") { call, env -> signIn(call, env.input()) }
        put("registrationTrader") { call, env -> register(call, env.input()) }
        put("signInSocialNetworkUser") { call, env -> socialSignIn(call, env.input()) }
        put("signInUserByOfflineHash") { call, env ->
            offlineSignIn(call, env.string("packageId").orEmpty(), env.string("deviceId").orEmpty(), env.string("offlineHash").orEmpty())
        }
        put("createOfflineHash") { call, env ->
            val type = env.string("authorizationType") ?: "pin"
            val secret = env.string("packageId").orEmpty()
            val deviceId = env.string("deviceId").orEmpty()
            if (secret.isBlank() || deviceId.isBlank()) throw ApiError("The secret and the device are required")
            mapOf("hash" to state.createOfflineHash(call.user, type, deviceId, secret).hash)
        }
        put("inactivatePinOrBiometric") { call, env ->
            val type = env.string("authorizationType") ?: "pin"
            val deviceId = env.string("deviceId").orEmpty()
            val user = call.user
            val hashes = state.offlineHashes.filter { it.userId == user.id && it.type == type && it.active &&
                (it.deviceId == deviceId || deviceId.isEmpty()) }
            hashes.forEach { it.active = false }
            success(hashes.isNotEmpty())
        }
        put("checkPinCode") { call, env -> checkPin(call, env.string("code").orEmpty(), env.string("secret").orEmpty()) }
        put("resetPassword") { call, env ->
            val email = env.string("email").orEmpty().trim()
            if (!email.matches(EMAIL)) throw ApiError("Enter a valid e-mail", "email")
            // as a real service does, the answer does not tell whether the e-mail has an account
            state.userByEmail(email)?.let { state.newRecoveryCode(it, "reset", null) }
            success(true)
        }
        put("generateUserPasswordRecoveryPincode") { call, env -> generateRecoveryCode(call, env.input()) }
        put("createUserPasswordRecovery") { call, env -> changePassword(call, env.input()) }
        put("logout") { call, _ ->
            call.session?.let { state.closeSession(it) } ?: throw NotAuthenticated()
            success(true)
        }

        // ---- social networks
        put("linkSocialNetwork") { call, env ->
            val provider = env.input()["provider"]?.toString() ?: throw ApiError("Provider is required", "provider")
            val token = listOf(env.input()["code"], env.input()["accessToken"]).map { it?.toString() }.firstOrNull { !it.isNullOrBlank() }
            if (token.isNullOrBlank()) throw ApiError("The sign-in of the provider was not completed", "provider")
            val user = call.user
            val other = state.users.values.firstOrNull { it.id != user.id && provider in it.socialNetworks &&
                emailOfSocialToken(token)?.equals(it.email, true) == true }
            if (other != null) throw ApiError("This ${providerName(provider)} account is linked to another user", "provider")
            user.socialNetworks += provider
            success(true)
        }
        put("unlinkSocialNetwork") { call, env ->
            val provider = env.string("provider").orEmpty()
            success(call.user.socialNetworks.remove(provider))
        }

        // ---- user
        put("user") { call, env ->
            val user = call.user
            val id = env.input()["id"]?.toString()
            if (!id.isNullOrEmpty() && id != user.id) throw ApiError("User not found")
            user(user, call)
        }
        put("userByNick") { call, env ->
            call.user
            val nick = env.string("nick").orEmpty()
            state.users.values.firstOrNull { it.nickname.equals(nick, true) }?.let { user(it, call) }
                ?: throw ApiError("User not found", "nick")
        }
        put("updateNickname") { call, env ->
            val user = call.user
            val nick = listOf(env.string("nickname"), env.string("userName")).firstOrNull { !it.isNullOrBlank() }.orEmpty().trim()
            if (nick.isEmpty()) throw ApiError("Enter a nickname", "nickname")
            if (state.users.values.any { it.id != user.id && it.nickname.equals(nick, true) }) throw ApiError("This nickname is taken", "nickname")
            user.nickname = nick
            user(user, call)
        }
        put("setTin") { call, env ->
            val tin = env.string("tin").orEmpty().trim()
            if (tin.isEmpty()) throw ApiError("Enter the tax identification number", "tin")
            if (!tin.matches(Regex("[A-Za-z0-9\\- ]{4,20}"))) throw ApiError("The tax identification number is not valid", "tin")
            call.user.tin = tin
            success(true)
        }
        put("uploadImage") { call, env ->
            val user = call.user
            @Suppress("UNCHECKED_CAST")
            val file = env.input()["file"] as? Map<String, Any?> ?: throw ApiError("Choose a picture", "file")
            val bytes = file["bytes"] as? ByteArray ?: ByteArray(0)
            if (bytes.isEmpty()) throw ApiError("The picture is empty", "file")
            if (bytes.size > 10 * 1024 * 1024) throw ApiError("The picture is larger than 10 MB", "file")
            user.photoBytes = bytes
            user.photoUrl = call.baseUrl.resolve("/images/photo/${user.id}?v=${System.currentTimeMillis()}").toString()
            photo(user)
        }
        put("uploadKey") { call, env ->
            val user = call.user
            val key = env.input()["key"]?.toString()
            // an empty key deletes the photo
            if (key.isNullOrEmpty()) {
                user.photoBytes = null; user.photoUrl = null
            }
            success(true)
        }

        // ---- accounts
        put("liveAccounts") { call, _ -> state.accountsOf(call.user).filter { !it.isDemo }.map { account(it) } }
        put("demoAccounts") { call, _ -> state.accountsOf(call.user).filter { it.isDemo }.map { account(it) } }
        put("account") { call, env ->
            val filter = env.input("filter")
            val accounts = state.accountsOf(call.user)
            val id = filter["accountId"]?.toString()
            val type = filter["accountType"]?.toString()
            val found = when {
                !id.isNullOrEmpty() -> accounts.firstOrNull { it.id == id || it.number == id }
                type != null -> accounts.firstOrNull { it.isDemo == (type == "demo") && it.id == call.user.activeAccountId }
                    ?: accounts.firstOrNull { it.isDemo == (type == "demo") }
                // the active one: none (null) for a user without an account
                else -> return@put accounts.firstOrNull { it.id == call.user.activeAccountId }?.let { account(it) }
            }
            found?.let { account(it) } ?: throw ApiError("Account not found", "accountId")
        }
        put("accountTypes") { call, env ->
            call.user
            val input = env.input()
            Content.accountTypes
                .filter { input["platform"] == null || it.platform == input["platform"] }
                .map { mapOf("groupId" to it.groupId, "name" to it.name, "platform" to it.platform,
                    "currencies" to it.currencies.map { c -> mapOf("groupId" to it.currencyGroupId(c), "name" to c) },
                    "leverages" to it.leverages, "isDemo" to it.isDemo, "description" to it.description, "isPopular" to it.isPopular,
                    "isSocialTrading" to it.isSocialTrading, "isLimitedOffer" to it.isLimitedOffer, "isWelcome" to it.isWelcome,
                    "commission" to it.commission, "minDeposit" to it.minDeposit, "bonus" to it.bonus, "bonusSettingId" to it.bonusSettingId,
                    "fixedRates" to it.fixedRates.map { r -> mapOf("groupId" to r.accountGroupId, "name" to r.value) }) }
        }
        put("setActiveAccount") { call, env ->
            val account = ownAccount(call, env.string("accountId"))
            call.user.activeAccountId = account.id
            account(account)
        }
        put("changeAccountLeverage") { call, env ->
            val account = ownAccount(call, env.string("accountId"))
            val leverage = parseLeverage(env.string("leverage")) ?: throw ApiError("Choose a leverage", "leverage")
            val option = leverageOptions(account).firstOrNull { it.first == leverage }
                ?: throw ApiError("Leverage 1:$leverage is not available for this account", "leverage")
            val equity = equity(account)
            if (option.second != null && equity > option.second!!) {
                throw ApiError("Leverage 1:$leverage is available while the equity is below ${option.second!!.toLong()} ${account.currency}", "leverage")
            }
            account.leverage = leverage
            account(account)
        }
        put("createDemoAccount") { call, env -> createAccount(call, env.input(), isDemo = true) }
        put("createRealAccount") { call, env -> createAccount(call, env.input(), isDemo = false) }
        put("tradeToken") { call, env ->
            val user = call.user
            val account = ownAccount(call, env.string("accountId") ?: user.activeAccountId)
            val token = state.issueTradeToken(user, account)
            mapOf(
                "token" to token.token, "refreshToken" to token.refreshToken, "login" to account.number,
                "server" to account.server, "platform" to account.platform,
                "url" to "${call.baseUrl.host}:${call.baseUrl.port}",
                "expiresAt" to Instant.ofEpochMilli(token.expiresAt).toString(),
                "accountType" to (if (account.isDemo) "demo" else "real"), "isDemo" to account.isDemo
            )
        }
        put("closedPositions") { call, env ->
            val input = env.input()
            val account = ownAccount(call, input["accountId"]?.toString())
            val from = parseTime(input["datetimeFrom"]) ?: 0L
            val items = account.history.filter { it.closeTime >= from }.sortedByDescending { it.closeTime }
            page(items, input["first"] as? Int ?: 20, input["after"]?.toString()) { closed(it) }
        }

        // ---- instruments (the trade tab): categories of the account's instruments, previous closes
        put("tradingInstrumentCategories") { call, env ->
            call.user
            val order = listOf("forex", "metals", "indices", "energies", "crypto")
            fun instrument(symbol: String, digits: Int) = mapOf("instrumentSystemName" to symbol, "symbol" to symbol, "digits" to digits)
            // the FAVORITE category holds the favourites a new user starts with
            val favorites = mapOf("categoryId" to "1", "categoryName" to "Favorites", "categoryPriority" to 0, "categoryType" to "FAVORITE",
                "categoryInstruments" to DEFAULT_FAVORITES.mapNotNull { state.market[it] }.map { instrument(it.symbol, it.digits) })
            listOf(favorites) + state.market.instruments.values.groupBy { it.category }.entries
                .sortedBy { order.indexOf(it.key) }
                .mapIndexed { i, (category, instruments) ->
                    mapOf("categoryId" to (i + 2).toString(), "categoryName" to category.replaceFirstChar { it.uppercase() },
                        "categoryPriority" to i + 1, "categoryType" to "COMMON",
                        "categoryInstruments" to instruments.map { instrument(it.symbol, it.digits) })
                }
        }
        put("candlePriceHistory") { call, env ->
            call.user
            @Suppress("UNCHECKED_CAST")
            val symbols = (env.getArgument<Any?>("symbols") as? List<Any?>)?.map { it.toString() }
                ?: listOfNotNull(env.string("symbol")).ifEmpty { state.market.instruments.keys.toList() }
            symbols.mapNotNull { symbol ->
                val history = state.market.closeHistory(symbol, 2)
                // the previous day's close: the base of the daily change
                history.firstOrNull()?.let { (time, close) ->
                    mapOf("symbol" to symbol.uppercase(), "closeBid" to close, "time" to Instant.ofEpochMilli(time).toString())
                }
            }
        }
        put("generateCreateWelcomeAccountCode") { call, _ ->
            val code = state.newRecoveryCode(call.user, "welcome_account", null)
            mapOf("success" to true, "sendTo" to code.sendTo, "remainingSeconds" to 60)
        }

        // ---- markets and content
        put("economicEvents") { call, env ->
            call.user
            val filter = env.input("filter")
            val from = parseTime(filter["datetimeFrom"]) ?: System.currentTimeMillis()
            @Suppress("UNCHECKED_CAST") val volatility = (filter["volatility"] as? List<Any?>)?.mapNotNull { (it as? Number)?.toInt() }
            @Suppress("UNCHECKED_CAST") val currency = (filter["currency"] as? List<Any?>)?.map { it.toString() }
            val events = Content.economicEvents()
                .filter { it.time >= from }
                .filter { volatility.isNullOrEmpty() || it.volatility in volatility }
                .filter { currency.isNullOrEmpty() || it.currency in currency }
            page(events, filter["first"] as? Int ?: 20, filter["after"]?.toString()) { event(it, call) }
        }
        put("upcomingEvents") { call, env ->
            call.user
            val now = System.currentTimeMillis()
            Content.economicEvents(now).filter { it.time >= now }.take(env.getArgument<Int?>("first") ?: 3).map { event(it, call) }
        }
        put("promotionBanner") { call, _ ->
            val user = call.user
            // the offer shown depends on what the user has (actionEndpoint: a back-office page, SpaEndpointType)
            val hasReal = state.accountsOf(user).any { !it.isDemo }
            if (!hasReal) mapOf("id" to "banner-trading-contest", "actionEndpoint" to "trading-contests",
                "image" to call.baseUrl.resolve("/images/banner/trading-contest.png").toString(),
                "title" to "Trading contest", "description" to "Trade on a demo account and win real prizes.", "button" to "Join")
            else mapOf("id" to "banner-deposit-bonus", "actionEndpoint" to "deposit",
                "image" to call.baseUrl.resolve("/images/banner/deposit.png").toString(),
                "title" to "Deposit bonus", "description" to "Get a 30% bonus on your next deposit.", "button" to "Deposit")
        }
        put("spa") { call, env ->
            val session = call.session ?: throw NotAuthenticated()
            val endpoint = env.string("endpoint").orEmpty().trim('/')
            if (endpoint.isEmpty()) throw ApiError("Unknown page", "endpoint")
            val accountId = env.string("accountId")
            if (!accountId.isNullOrEmpty()) ownAccount(call, accountId)
            val url = call.baseUrl.resolve("/spa/$endpoint")!!.newBuilder()
                .apply { if (!accountId.isNullOrEmpty()) addQueryParameter("accountId", accountId) }
                .build()
            mapOf("url" to url.toString(), "cookies" to listOf(mapOf("name" to SpaPages.COOKIE, "value" to session.accessToken)))
        }
        put("page") { call, env ->
            call.user
            val search = env.string("search").orEmpty()
            val filter = env.string("filter").orEmpty()
            val items = state.market.instruments.values
                .filter { search.isEmpty() || it.symbol.contains(search, true) }
                .filter { filter.isEmpty() || it.category.equals(filter, true) }
            val paged = page(items, env.getArgument<Int?>("first") ?: 20, env.string("after")) {
                mapOf("symbol" to it.symbol, "category" to it.category, "digits" to it.digits, "bid" to it.bid, "ask" to it.ask)
            }
            @Suppress("UNCHECKED_CAST")
            mapOf("items" to (paged["edges"] as List<Map<String, Any?>>).map { it["node"] }, "pageInfo" to paged["pageInfo"])
        }
    }

    // ---------------------------------------------------------------- operations

    private fun mobileConfig(call: Call) = mapOf(
        "minVersion" to backend.minAppVersion,
        "supportEmail" to "support@localhost",
        "liveChatLicence" to "10000001",
        "tradeDetailHost" to call.baseUrl.resolve("/trade-detail/").toString(),
        "spaUrl" to call.baseUrl.resolve("/spa/").toString(),
        "needShowRaF" to true
    )

    private fun signIn(call: Call, input: Map<String, Any?>): Map<String, Any?> {
        val email = input["email"]?.toString().orEmpty().trim()
        val password = input["password"]?.toString().orEmpty()
        if (email.isEmpty()) throw ApiError("Enter your e-mail", "email")
        if (password.isEmpty()) throw ApiError("Enter your password", "password")
        val user = state.userByEmail(email)
        if (user == null || !state.checkPassword(user, password)) throw ApiError(INVALID_CREDENTIALS, "password")
        blockedCheck(user)
        return authPayload(state.openSession(user, input["clientIdentifier"]?.toString()), call)
    }

    private fun register(call: Call, input: Map<String, Any?>): Map<String, Any?> {
        val email = input["email"]?.toString().orEmpty().trim()
        val password = input["password"]?.toString().orEmpty()
        val countryCode = input["country"]?.toString().orEmpty()
        @Suppress("UNCHECKED_CAST") val network = input["networkParams"] as? Map<String, Any?>
        if (!email.matches(EMAIL)) throw ApiError("Enter a valid e-mail", "email")
        val country = Content.country(countryCode) ?: throw ApiError("Choose your country", "country")
        if (country.isRestricted) throw ApiError("We do not open accounts for residents of ${country.name}", "country")
        if (input["agreement"] != true) throw ApiError("Accept the client agreement to continue", "agreement")
        if (network == null) checkPasswordRules(password, "password")
        if (state.userByEmail(email) != null) throw ApiError("This e-mail is already registered", "email")
        val partner = input["referrerPartnerCode"]?.toString()?.takeIf { it.isNotBlank() }
        if (partner != null && state.users.values.none { it.partnerCode.equals(partner, true) }) {
            throw ApiError("Unknown partner code", "referrerPartnerCode")
        }
        @Suppress("UNCHECKED_CAST")
        val license = (input["licenseParams"] as? Map<String, Any?>)?.get("licenseKey")?.toString()?.takeIf { it.isNotEmpty() }
        if (license != null && Content.licenses.none { it.licenseKey == license }) throw ApiError("Unknown licence $license", "licenseKey")
        val user = state.register(email, if (network != null && password.isEmpty()) randomSecret() else password, country.code)
        user.referrerPartnerCode = partner
        user.licenseKey = license ?: Content.licenseForCountry(country.code).licenseKey
        user.language = call.language
        network?.get("provider")?.toString()?.let { user.socialNetworks += it }
        return authPayload(state.openSession(user, input["clientIdentifier"]?.toString()), call)
    }

    private fun socialSignIn(call: Call, input: Map<String, Any?>): Map<String, Any?> {
        val provider = input["provider"]?.toString().orEmpty()
        val token = listOf(input["idToken"], input["accessToken"]).map { it?.toString() }.firstOrNull { !it.isNullOrBlank() }
        if (token.isNullOrBlank()) throw ApiError("The sign-in of the provider was not completed")
        val email = (input["email"]?.toString()?.takeIf { it.isNotBlank() } ?: emailOfSocialToken(token))
            ?: throw ApiError("The ${providerName(provider)} account has no e-mail")
        val user = state.userByEmail(email)
        if (user == null || provider !in user.socialNetworks) {
            // an account with this e-mail exists: it can be linked after its password is entered;
            // none exists: the app goes on to registration with the e-mail filled in
            throw ApiError(INVALID_CREDENTIALS, extensions = mapOf("user_can_be_linked" to (user != null), "email" to email))
        }
        blockedCheck(user)
        return authPayload(state.openSession(user, input["clientIdentifier"]?.toString()), call)
    }

    /**
     * PIN / biometric sign-in: [hashValue] is the hash the app got at creation, [deviceId] the device it was
     * made on, [secret] the PIN or biometric secret. Three wrong secrets make the hash inactive; an inactive,
     * unknown or foreign hash answers offlineHashInactive (the app then forgets it and signs out).
     */
    private fun offlineSignIn(call: Call, secret: String, deviceId: String, hashValue: String): Map<String, Any?> {
        val hash = state.offlineHashes.firstOrNull { it.hash == hashValue && it.deviceId == deviceId }
        if (hash == null || !hash.active) throw inactive()
        verifySecret(hash, secret)
        val user = state.users[hash.userId] ?: throw ApiError("User not found")
        blockedCheck(user)
        return authPayload(state.openSession(user, hash.deviceId), call)
    }

    /** The signed-in user re-enters the PIN of the hash [hashValue] (a protected action). */
    private fun checkPin(call: Call, code: String, hashValue: String): Map<String, Any?> {
        val user = call.user
        val hash = state.offlineHashes.firstOrNull { it.userId == user.id && it.hash == hashValue }
        if (hash == null || !hash.active) throw inactive()
        verifySecret(hash, code)
        return success(true)
    }

    private fun verifySecret(hash: OfflineHash, secret: String) {
        if (state.secretMatches(hash, secret)) {
            hash.failures = 0
            return
        }
        hash.failures++
        if (hash.failures >= MAX_PIN_FAILURES) {
            hash.active = false
            throw ApiError("Too many wrong attempts. Please sign in again.", extensions = mapOf("offlineHashInactive" to true))
        }
        throw ApiError(if (hash.type == "biometry") "Biometric sign-in failed" else "Wrong PIN code", "pin")
    }

    private fun inactive() = ApiError("Your PIN code is no longer active. Please sign in again.", extensions = mapOf("offlineHashInactive" to true))

    private fun generateRecoveryCode(call: Call, input: Map<String, Any?>): Map<String, Any?> {
        val user = call.user
        val kind = input["passwordKind"]?.toString() ?: "backoffice"
        val accountId = input["accountId"]?.toString()?.takeIf { it.isNotEmpty() }
        if (kind != "backoffice") ownAccount(call, accountId)
        else {
            val current = input["currentBackofficePassword"]?.toString().orEmpty()
            if (current.isEmpty()) throw ApiError("Enter your current password", "currentBackofficePassword")
            if (!state.checkPassword(user, current)) throw ApiError("The current password is wrong", "currentBackofficePassword")
        }
        checkPasswordRules(input["password"]?.toString().orEmpty(), "password")
        val existing = state.recoveryCodes[state.codeKey(user, kind)]
        val now = System.currentTimeMillis()
        val resendAt = existing?.let { it.expiresAt - TimeUnit.MINUTES.toMillis(4) }
        if (existing != null && resendAt != null && resendAt > now) {
            return mapOf("success" to false, "sendTo" to existing.sendTo, "remainingSeconds" to ((resendAt - now) / 1000).toInt())
        }
        val code = state.newRecoveryCode(user, kind, accountId)
        return mapOf("success" to true, "sendTo" to code.sendTo, "remainingSeconds" to 60)
    }

    private fun changePassword(call: Call, input: Map<String, Any?>): Map<String, Any?> {
        val user = call.user
        val kind = input["passwordKind"]?.toString() ?: "backoffice"
        val password = input["password"]?.toString().orEmpty()
        val pincode = input["pincode"]?.toString().orEmpty()
        val code = state.recoveryCodes[state.codeKey(user, kind)]
        if (pincode.isEmpty()) throw ApiError("Enter the code", "pincode")
        if (code == null || code.expiresAt < System.currentTimeMillis()) throw ApiError("The code has expired. Request a new one.", "pincode")
        if (code.code != pincode) throw ApiError("Wrong code", "pincode")
        checkPasswordRules(password, "password")
        when (kind) {
            "backoffice" -> user.passwordDigest = BackendState.digest(password)
            "trading" -> ownAccount(call, code.accountId ?: input["accountId"]?.toString()).password = password
            "investor" -> ownAccount(call, code.accountId ?: input["accountId"]?.toString()).investorPassword = password
        }
        state.recoveryCodes.remove(state.codeKey(user, kind))
        return success(true)
    }

    private fun createAccount(call: Call, input: Map<String, Any?>, isDemo: Boolean): Map<String, Any?> {
        val user = call.user
        val platform = input["platform"]?.toString() ?: "mt5"
        val groupId = input["groupId"]?.toString().orEmpty()
        // the group of one currency of a type
        val type = Content.accountTypes.firstOrNull { t -> t.currencies.any { t.currencyGroupId(it) == groupId } }
            ?: throw ApiError("Choose an account type", "groupId")
        if (type.isDemo != isDemo || type.platform != platform) throw ApiError("This account type is not available here", "groupId")
        val leverage = parseLeverage(input["leverage"]?.toString()) ?: throw ApiError("Choose a leverage", "leverage")
        if (leverage.toString() !in type.leverages) throw ApiError("Leverage 1:$leverage is not available for this account type", "leverage")
        val currency = type.currencies.first { type.currencyGroupId(it) == groupId }
        val fixedRate = input["accountGroupId"]?.toString()
        if (fixedRate != null && type.fixedRates.none { it.accountGroupId == fixedRate }) throw ApiError("This fixed rate is not available for this account type", "accountGroupId")
        val password = input["password"]?.toString()
        val investor = input["investorPassword"]?.toString()
        val balance: Double
        if (isDemo) {
            balance = (input["balance"] as? Number)?.toDouble() ?: throw ApiError("Enter the balance", "balance")
            if (balance < 100 || balance > 1_000_000) throw ApiError("The demo balance must be from 100 to 1 000 000", "balance")
            if (!password.isNullOrEmpty()) checkPasswordRules(password, "password")
        } else {
            if (state.accountsOf(user).count { !it.isDemo } >= 10) throw ApiError("You have reached the limit of real accounts")
            // a code sent for this account must be given back
            val welcome = state.recoveryCodes[state.codeKey(user, "welcome_account")]
            if (welcome != null) {
                val pincode = input["pincode"]?.toString().orEmpty()
                if (pincode != welcome.code || welcome.expiresAt < System.currentTimeMillis()) throw ApiError("Wrong code", "pincode")
                state.recoveryCodes.remove(state.codeKey(user, "welcome_account"))
            }
            password?.let { checkPasswordRules(it, "password") }
            investor?.let { checkPasswordRules(it, "investorPassword") }
            if (password != null && password == investor) throw ApiError("The investor password must differ from the trading password", "investorPassword")
            input["phoneNumber"]?.toString()?.let { if (it.isNotEmpty() && !it.matches(Regex("\\+?[0-9 ]{7,16}"))) throw ApiError("Enter a valid phone number", "phoneNumber") else user.phone = it }
            balance = 0.0
        }
        val account = state.createAccount(user, platform, isDemo, type.groupId, type.name, currency, balance, leverage,
            password?.takeIf { it.isNotEmpty() } ?: randomSecret(), investor ?: randomSecret())
        account.accountGroupId = fixedRate
        user.activeAccountId = account.id
        return account(account)
    }

    // ---------------------------------------------------------------- helpers

    private fun ownAccount(call: Call, id: String?): TradingAccount {
        val user = call.user
        if (id.isNullOrEmpty()) throw ApiError("Account not found", "accountId")
        return state.accountsOf(user).firstOrNull { it.id == id || it.number == id } ?: throw ApiError("Account not found", "accountId")
    }

    private fun blockedCheck(user: User) {
        if (user.isBlocked) throw ApiError("Your account is blocked", extensions = mapOf("code" to "USER_BLOCKED", "isBlockedDuplicate" to user.isBlockedDuplicate))
    }

    private fun checkPasswordRules(password: String, field: String) {
        if (password.length < 8) throw ApiError("The password must have at least 8 characters", field)
        if (password.length > 50) throw ApiError("The password must have at most 50 characters", field)
        if (password.none { it.isDigit() } || password.none { it.isLetter() }) throw ApiError("The password must have letters and numbers", field)
    }

    private fun authPayload(session: Session, call: Call) = mapOf(
        "accessToken" to session.accessToken,
        "refreshToken" to session.refreshToken,
        "user" to user(state.users.getValue(session.userId), call)
    )

    fun user(user: User, call: Call): Map<String, Any?> {
        val daysLeft = 14 - TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - user.createdAt).toInt()
        return mapOf(
            "id" to user.id, "email" to user.email, "firstName" to user.firstName, "lastName" to user.lastName,
            "nickname" to user.nickname, "phone" to user.phone, "tin" to user.tin,
            "dateOfBirth" to user.dateOfBirth, "citizenship" to user.citizenship, "city" to user.city, "address" to user.address,
            "country" to Content.country(user.country)?.let { country(it, call) },
            "isPersonalInfoFilled" to (user.firstName != null && user.lastName != null),
            "verificationFlowType" to (if (user.isVerified) "NOT_REQUIRED" else "MANDATORY"),
            "isVerified" to user.isVerified,
            "gracePeriodDaysLeft" to (if (user.isVerified || !user.hasGracePeriod) null else daysLeft.coerceAtLeast(0)),
            "partnerCode" to user.partnerCode,
            "partner" to partner(user, call).takeIf { user.isPartner },
            "isSwapFree" to user.isSwapFree,
            "socialNetworks" to user.socialNetworks.toList(),
            "photo" to photo(user)
        )
    }

    /** The user's partner programme: the referral link, the referred clients and the commission earned on their trades. */
    private fun partner(user: User, call: Call): Map<String, Any?> {
        val clients = state.users.values.filter { it.referrerPartnerCode.equals(user.partnerCode, true) }
        // 1 USD per closed lot of the referred clients
        val total = clients.flatMap { state.accountsOf(it) }.filter { !it.isDemo }.sumOf { a -> a.history.sumOf { it.volume } }
        return mapOf(
            "link" to call.baseUrl.resolve("/?ref=${user.partnerCode}").toString(),
            "balance" to String.format(java.util.Locale.US, "%.2f USD", total),
            "clients" to clients.size,
            "total" to String.format(java.util.Locale.US, "%.2f USD", total)
        )
    }

    private fun photo(user: User) = mapOf("url" to user.photoUrl, "pending" to user.photoPending)

    private fun country(country: Content.Country, call: Call) = mapOf(
        "code" to country.code, "name" to country.name, "phoneCode" to country.phoneCode,
        "flag" to call.baseUrl.resolve("/images/flags/${country.code.lowercase()}.png").toString(),
        "isRestricted" to country.isRestricted,
        "licenseKey" to Content.licenseForCountry(country.code).licenseKey
    )

    private fun license(license: Content.License, call: Call) = mapOf(
        "licenseKey" to license.licenseKey, "brandKey" to license.brandKey, "title" to license.title,
        "link" to call.baseUrl.resolve(license.link).toString()
    )

    fun equity(account: TradingAccount): Double = Market.cents(account.balance + account.positions.sumOf { floatingProfit(it, account.currency) })

    /** Profit in [currency] of an open position at the current price, with its commission and swap when [net]. */
    fun floatingProfit(position: Position, currency: String, net: Boolean = true): Double {
        val instrument = state.market[position.symbol] ?: return 0.0
        val gross = state.market.profit(instrument, position.type, position.volume, position.priceOpen,
            state.market.closePrice(instrument, position.type), currency)
        return Market.cents(if (net) gross + position.swap + position.commission else gross)
    }

    fun usedMargin(account: TradingAccount): Double = Market.cents(account.positions.sumOf { p ->
        state.market[p.symbol]?.let { state.market.margin(it, p.volume, p.priceOpen, account.leverage, account.currency) } ?: 0.0
    })

    /** Leverages of an account with the equity each is allowed up to (null: no limit). */
    private fun leverageOptions(account: TradingAccount): List<Pair<Int, Double?>> {
        val type = Content.accountTypes.firstOrNull { it.groupId == account.groupId }
        val allowed = type?.leverages?.mapNotNull { it.toIntOrNull() } ?: listOf(100, 500)
        return allowed.sortedDescending().map { lev ->
            lev to when {
                lev >= 2000 -> 1_000.0
                lev >= 1000 -> 5_000.0
                lev >= 500 -> 30_000.0
                else -> null
            }
        }
    }

    fun account(account: TradingAccount): Map<String, Any?> = mapOf(
        "id" to account.id,
        "accountNumber" to account.number,
        "accountType" to (if (account.isDemo) "demo" else "real"),
        "accountMode" to account.typeName,
        "tradePosition" to "hedging",
        "flexId" to account.number,
        "platform" to account.platform,
        "server" to account.server,
        "mt4AccountType" to (if (account.platform == "mt4") account.typeName else null),
        "isIb" to false,
        "balance" to account.balance,
        "equity" to equity(account),
        "margin" to usedMargin(account),
        "currency" to account.currency,
        "maxLotSize" to 100.0,
        "maxCap" to 1_000_000.0,
        "minCap" to 100.0,
        "isSwapFreeAccount" to (account.swapFreeSetDate != null),
        "swapFreeSetDate" to account.swapFreeSetDate?.let { Instant.ofEpochMilli(it).toString() },
        "isTrading" to !account.isWallet,
        "isConnectedToMt4" to (account.platform == "mt4"),
        "isReadOnly" to false,
        "isBlocked" to false,
        "isWallet" to account.isWallet,
        "externalTransferable" to !account.isDemo,
        "availableSecuritiesTradables" to false,
        "availableSecuritiesInvestables" to false,
        "allowChangeCurrency" to (account.positions.isEmpty() && account.history.isEmpty()),
        "currentLeverage" to account.leverage.toString(),
        "currentLeverageType" to "static",
        "isNewLeverageType" to true,
        "minLeverage" to (leverageOptions(account).minOfOrNull { it.first } ?: 100).toString(),
        "leveragesWithThreshold" to leverageOptions(account).map { (lev, threshold) ->
            mapOf("leverage" to lev.toString(), "threshold" to threshold, "currency" to account.currency)
        },
        "tradingConditions" to mapOf("types" to if (Content.accountTypes.any { it.groupId == account.groupId && it.fixedRates.isNotEmpty() }) listOf("fixed_rate") else emptyList())
    )

    private fun closed(c: ClosedPosition) = mapOf(
        "id" to c.id, "symbol" to c.symbol, "volume" to c.volume, "openPrice" to c.openPrice, "closePrice" to c.closePrice,
        "profit" to c.profit, "commission" to c.commission, "swap" to c.swap,
        "openTime" to Instant.ofEpochMilli(c.openTime).toString(), "closeTime" to Instant.ofEpochMilli(c.closeTime).toString(),
        "closedBy" to c.closedBy, "takeProfit" to c.takeProfit, "stopLoss" to c.stopLoss, "type" to c.type,
        "digits" to (state.market[c.symbol]?.digits ?: 5)
    )

    private fun event(e: Content.Event, call: Call) = mapOf(
        "id" to e.id, "countryCode" to e.countryCode, "currency" to e.currency, "time" to Instant.ofEpochMilli(e.time).toString(),
        "volatility" to e.volatility, "actualCurrencyValue" to e.actual, "consensusCurrencyValue" to e.consensus,
        "previousCurrencyValue" to e.previous,
        "localizedEventText" to mapOf("title" to e.title, "description" to e.description, "language" to call.language)
    )

    /** A Relay-style page: cursors are the positions in [items]. */
    private fun <T> page(items: List<T>, first: Int, after: String?, map: (T) -> Map<String, Any?>): Map<String, Any?> {
        val start = after?.let { cursorIndex(it) }?.plus(1) ?: 0
        val slice = items.drop(start).take(first.coerceIn(0, 100))
        val edges = slice.mapIndexed { i, item -> mapOf("cursor" to cursor(start + i), "node" to map(item)) }
        return mapOf(
            "edges" to edges,
            "pageInfo" to mapOf(
                "startCursor" to edges.firstOrNull()?.get("cursor"),
                "endCursor" to edges.lastOrNull()?.get("cursor"),
                "hasNextPage" to (start + slice.size < items.size),
                "hasPreviousPage" to (start > 0)
            )
        )
    }

    private fun cursor(index: Int) = Base64.getEncoder().encodeToString("cursor:$index".toByteArray())

    private fun cursorIndex(cursor: String): Int? =
        if (cursor.isEmpty()) null
        else runCatching { String(Base64.getDecoder().decode(cursor)).removePrefix("cursor:").toInt() }.getOrNull()
            ?: throw ApiError("Invalid cursor", "after")

    private fun success(value: Boolean) = mapOf("success" to value)

    private fun randomSecret() = "Sx" + java.util.UUID.randomUUID().toString().replace("-", "").take(12) + "7"

    companion object {
        const val INVALID_CREDENTIALS = "Invalid email or password"
        const val MAX_PIN_FAILURES = 3
        val DEFAULT_FAVORITES = listOf("EURUSD", "XAUUSD", "BTCUSD")
        val EMAIL = Regex("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}")

        fun parseLeverage(value: String?): Int? = value?.substringAfter(':')?.trim()?.toIntOrNull()?.takeIf { it > 0 }

        /** A time argument: epoch milliseconds (or seconds), or an ISO-8601 date/time. */
        fun parseTime(value: Any?): Long? = when (value) {
            null -> null
            is Number -> value.toLong().let { if (it < 100_000_000_000L) it * 1000 else it }
            else -> value.toString().let { s ->
                s.toLongOrNull()?.let { parseTime(it) }
                    ?: runCatching { Instant.parse(s).toEpochMilli() }.getOrNull()
                    ?: runCatching { java.time.LocalDate.parse(s.take(10)).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli() }.getOrNull()
            }
        }

        private fun providerName(provider: String) = if (provider == "facebook") "Facebook" else "Google"

        /**
         * The e-mail a provider's token vouches for: a Google ID token is a JWT with an "email" claim; a token
         * of the form "<provider>:<email>" (what tests hand over as the provider's answer) names it directly.
         */
        fun emailOfSocialToken(token: String): String? {
            token.substringAfter(':', "").takeIf { it.matches(EMAIL) }?.let { return it }
            val parts = token.split('.')
            if (parts.size == 3) {
                val payload = runCatching { String(Base64.getUrlDecoder().decode(parts[1].padEnd((parts[1].length + 3) / 4 * 4, '='))) }.getOrNull()
                payload?.let { Regex("\"email\"\\s*:\\s*\"([^\"]+)\"").find(it)?.groupValues?.get(1) }?.let { return it }
            }
            return null
        }
    }
}
