// Stand-in backend for the app's real server (test-side, runs on localhost): the state, in memory.
// Users and their passwords, sessions (access/refresh tokens), offline PIN/biometric hashes, trading
// accounts with their positions and orders, trade tokens of the stream, recovery codes, photos.
// All reads and writes happen under the lock of this object (the HTTP and stream handlers take it).
package standin

import okio.ByteString.Companion.encodeUtf8
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.TimeUnit

class User(
    val id: String,
    var email: String,
    var passwordDigest: String,
    var country: String,
    val createdAt: Long = System.currentTimeMillis()
) {
    var firstName: String? = null
    var lastName: String? = null
    var nickname: String? = null
    var phone: String? = null
    var dateOfBirth: String? = null
    var citizenship: String? = null
    var city: String? = null
    var address: String? = null
    var tin: String? = null
    var photoUrl: String? = null
    var photoPending: Boolean = false
    var photoBytes: ByteArray? = null
    var isVerified: Boolean = false
    /** Whether an unverified user may trade for a while before verifying (gracePeriodDaysLeft is then answered). */
    var hasGracePeriod: Boolean = true
    var isBlocked: Boolean = false
    var isBlockedDuplicate: Boolean = false
    var referrerPartnerCode: String? = null
    var licenseKey: String? = null
    var isPartner: Boolean = false
    var isSwapFree: Boolean = false
    val partnerCode: String = id.filter { it.isLetterOrDigit() }.take(8).uppercase()
    val socialNetworks = linkedSetOf<String>()
    var activeAccountId: String? = null
    var language: String = "en"
}

class Session(
    val userId: String,
    val accessToken: String,
    val refreshToken: String,
    val clientIdentifier: String?,
    var accessExpiresAt: Long,
    val refreshExpiresAt: Long
)

class OfflineHash(
    val userId: String,
    val type: String,
    val deviceId: String,
    val secretDigest: String,
    val hash: String
) {
    var active = true
    var failures = 0
}

class RecoveryCode(val userId: String, val code: String, val kind: String, val accountId: String?, val expiresAt: Long, val sendTo: String)

class TradeToken(
    val token: String,
    val refreshToken: String,
    val userId: String,
    val accountId: String,
    val expiresAt: Long
)

/** An open position (type 0 buy, 1 sell) or a pending order (type 2..7). */
class Position(
    val id: String,
    val symbol: String,
    var type: Int,
    var volume: Double,
    var priceOpen: Double,
    var stopLoss: Double = 0.0,
    var takeProfit: Double = 0.0,
    var priceTrigger: Double = 0.0,
    var timeCreated: Long = System.currentTimeMillis()
) {
    var swap = 0.0
    var commission = -volume * 7.0
}

class ClosedPosition(
    val id: String,
    val symbol: String,
    val type: Int,
    val volume: Double,
    val openPrice: Double,
    val closePrice: Double,
    val profit: Double,
    val commission: Double,
    val swap: Double,
    val openTime: Long,
    val closeTime: Long,
    val closedBy: String,
    val takeProfit: Double,
    val stopLoss: Double
)

class TradingAccount(
    val id: String,
    val userId: String,
    val number: String,
    val platform: String,
    val isDemo: Boolean,
    val groupId: String,
    val typeName: String,
    var currency: String,
    var balance: Double,
    var leverage: Int,
    var password: String?,
    var investorPassword: String?,
    val createdAt: Long = System.currentTimeMillis()
) {
    val server: String get() = if (isDemo) "StandIn-Demo" else "StandIn-Real"
    /** The fixed rate (its group) chosen when the account was opened. */
    var accountGroupId: String? = null
    val positions = mutableListOf<Position>()
    val pendings = mutableListOf<Position>()
    val history = mutableListOf<ClosedPosition>()
    val credit = 0.0
    var isWallet = false
    var swapFreeSetDate: Long? = null
}

class BackendState {
    val users = LinkedHashMap<String, User>()
    val sessions = HashMap<String, Session>()
    val offlineHashes = mutableListOf<OfflineHash>()
    val accounts = LinkedHashMap<String, TradingAccount>()
    val tradeTokens = HashMap<String, TradeToken>()
    /** Codes "sent" to users, by user and kind (reset, backoffice, trading, investor, welcome_account). */
    val recoveryCodes = HashMap<String, RecoveryCode>()
    private val lastCodes = HashMap<String, RecoveryCode>()

    fun codeKey(user: User, kind: String) = "${user.id}/$kind"
    val market = Market()
    private val random = SecureRandom()
    private var nextAccountNumber = 51_000_000L
    private var nextPositionId = 7_000_000L

    var accessTokenLifetimeMs: Long = TimeUnit.MINUTES.toMillis(30)
    var refreshTokenLifetimeMs: Long = TimeUnit.DAYS.toMillis(30)
    var tradeTokenLifetimeMs: Long = TimeUnit.HOURS.toMillis(1)

    // ---- users and sessions

    fun userByEmail(email: String): User? = users.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    fun register(email: String, password: String, country: String): User {
        val user = User("usr-" + UUID.randomUUID().toString().take(13), email.trim().lowercase(), digest(password), country)
        users[user.id] = user
        return user
    }

    fun checkPassword(user: User, password: String) = user.passwordDigest == digest(password)

    fun openSession(user: User, clientIdentifier: String?): Session {
        val now = System.currentTimeMillis()
        val session = Session(user.id, token("at"), token("rt"), clientIdentifier, now + accessTokenLifetimeMs, now + refreshTokenLifetimeMs)
        sessions[session.accessToken] = session
        return session
    }

    /** The session of a valid, unexpired access token. */
    fun sessionFor(accessToken: String): Session? =
        sessions[accessToken]?.takeIf { it.accessExpiresAt > System.currentTimeMillis() && users[it.userId]?.isBlocked == false }

    fun closeSession(session: Session) {
        sessions.remove(session.accessToken)
        tradeTokens.values.removeIf { it.userId == session.userId && sessions.values.none { s -> s.userId == session.userId } }
    }

    // ---- offline PIN / biometric hashes

    fun createOfflineHash(user: User, type: String, deviceId: String, secret: String): OfflineHash {
        // a new hash of the same kind on the same device replaces the old one
        offlineHashes.filter { it.userId == user.id && it.type == type && it.deviceId == deviceId }.forEach { it.active = false }
        val hash = OfflineHash(user.id, type, deviceId, digest(secret), token("oh"))
        offlineHashes += hash
        return hash
    }

    fun secretMatches(hash: OfflineHash, secret: String) = hash.secretDigest == digest(secret)

    // ---- accounts

    fun accountsOf(user: User) = accounts.values.filter { it.userId == user.id }

    fun createAccount(
        user: User, platform: String, isDemo: Boolean, groupId: String, typeName: String, currency: String,
        balance: Double, leverage: Int, password: String?, investorPassword: String?
    ): TradingAccount {
        val id = "acc-" + UUID.randomUUID().toString().take(8)
        val account = TradingAccount(id, user.id, (nextAccountNumber++).toString(), platform, isDemo, groupId, typeName,
            currency, balance, leverage, password, investorPassword)
        accounts[id] = account
        if (user.activeAccountId == null) user.activeAccountId = id
        return account
    }

    fun issueTradeToken(user: User, account: TradingAccount): TradeToken {
        tradeTokens.values.removeIf { it.accountId == account.id }
        val tradeToken = TradeToken(token("tt"), token("ttr"), user.id, account.id, System.currentTimeMillis() + tradeTokenLifetimeMs)
        tradeTokens[tradeToken.token] = tradeToken
        return tradeToken
    }

    fun tradeToken(token: String): TradeToken? = tradeTokens[token]?.takeIf { it.expiresAt > System.currentTimeMillis() }

    fun nextPositionId(): String = (nextPositionId++).toString()

    // ---- recovery codes

    fun newRecoveryCode(user: User, kind: String, accountId: String?): RecoveryCode {
        val code = RecoveryCode(user.id, String.format("%04d", random.nextInt(10_000)), kind, accountId,
            System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5), maskEmail(user.email))
        recoveryCodes[codeKey(user, kind)] = code
        lastCodes[user.id] = code
        println("[stand-in backend] recovery code for ${user.email}: ${code.code}")
        return code
    }

    /** The last code "sent" to an e-mail (what the user would read in the message). */
    @Synchronized
    fun lastRecoveryCode(email: String): String? = userByEmail(email)?.let { lastCodes[it.id]?.code }

    private fun maskEmail(email: String): String {
        val name = email.substringBefore('@')
        return name.take(2) + "*".repeat((name.length - 2).coerceAtLeast(1)) + "@" + email.substringAfter('@')
    }

    private fun token(prefix: String): String {
        val bytes = ByteArray(24).also { random.nextBytes(it) }
        return prefix + "_" + bytes.joinToString("") { "%02x".format(it) }
    }

    companion object {
        fun digest(secret: String): String = ("stand-in:" + secret).encodeUtf8().sha256().hex()
    }
}
