// Stand-in backend for the app's real server (test-side, runs on localhost).
// One HTTPS server (okhttp's MockWebServer with a Dispatcher) on https://localhost:8443 serving
//   /graphql                   the GraphQL API (GraphQlHttp, GraphQlEngine, Resolvers; schema.graphqls beside)
//   /api/v2/fxtr/stream        the trading stream, a WebSocket (TradingStream)
//   /spa/..., /trade-detail/   the web pages the app opens in its WebView (SpaPages)
//   /images/, /icons/          pictures (flags, banners, profile photos, instrument icons)
//   /api/v2/fxtr/payload       the network quality probe's download
// State lives in memory (BackendState). Its certificate is signed by a local authority whose trust store
// start() writes and makes this JVM's default (javax.net.ssl.trustStore); another process trusts it with
// -Djavax.net.ssl.trustStore=<StandInTls.trustStoreFile> -Djavax.net.ssl.trustStorePassword=changeit.
// Tests: StandInBackend.start() / reset() / stop(). Command line: main [--port N] [--seed].
package standin

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

object StandInBackend {

    const val DEFAULT_PORT = 8443

    /** The demo user that [seedDemoUser] creates (README's start command, tests). */
    const val DEMO_EMAIL = "demo@localhost.test"
    const val DEMO_PASSWORD = "Demo12345"

    @Volatile var state: BackendState = BackendState()
        private set

    /** Versions below this one are told to update (remote "minVersion"). */
    @Volatile var minAppVersion: String = "1.0"

    /** How far the stand-in's clock, as the app reads it (Date header, SERVER_TIME), runs from this machine's. */
    @Volatile var clockShiftMs: Long = 0

    fun now(): Long = System.currentTimeMillis() + clockShiftMs

    val resolvers = Resolvers(this)
    val stream = TradingStream(this)
    private val spa = SpaPages(this)
    private val http = GraphQlHttp({ state }, ::engine, resolvers.publicFields)
    private var engineCache: GraphQlEngine? = null
    private var server: MockWebServer? = null

    val port: Int get() = server?.port ?: DEFAULT_PORT
    val baseUrl: HttpUrl get() = "https://localhost:$port/".toHttpUrl()
    val graphQlUrl: String get() = baseUrl.resolve("/graphql").toString()
    val isRunning: Boolean get() = server != null

    /** Starts the server on localhost (once; a second call on a running server does nothing). */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = DEFAULT_PORT): StandInBackend {
        if (server != null) return this
        // the schema is read first: a schema that does not load stops the start before the port is taken
        val unresolved = engine().unresolvedRootFields()
        StandInTls.trustByDefault()
        val mock = MockWebServer()
        mock.protocols = listOf(Protocol.HTTP_1_1)
        mock.useHttps(StandInTls.serverCertificates().sslSocketFactory(), false)
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // the recorded requests are not needed: drain them so a long run keeps no bodies
                while (mock.takeRequest(0, TimeUnit.MILLISECONDS) != null) Unit
                // the app takes the server time from the Date header
                return route(request).setHeader("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(now()).atZone(ZoneOffset.UTC)))
            }
        }
        mock.start(InetAddress.getByName("localhost"), port)
        server = mock
        stream.start()
        if (unresolved.isNotEmpty()) println("[stand-in backend] schema fields without a resolver: $unresolved")
        return this
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        stream.stop()
        runCatching { server?.shutdown() }
        server = null
    }

    /** Forgets every user, session, account and code, and closes their streams (a fresh backend for the next test). */
    @JvmStatic
    @Synchronized
    fun reset() {
        stream.drop()
        state = BackendState()
        minAppVersion = "1.0"
        clockShiftMs = 0
    }

    /** A user with an MT5 demo account and an open position, for the start command and tests. */
    @JvmStatic
    fun seedDemoUser(): User {
        val account: TradingAccount
        val user = synchronized(state) {
            state.userByEmail(DEMO_EMAIL)?.let { return it }
            val user = state.register(DEMO_EMAIL, DEMO_PASSWORD, "GB")
            user.firstName = "Demo"; user.lastName = "User"
            user.dateOfBirth = "1990-01-01"; user.citizenship = "GB"; user.city = "London"; user.address = "1 Demo Street"
            account = state.createAccount(user, "mt5", true, "mt5-demo", "Standard", "USD", 10_000.0, 500, DEMO_PASSWORD, "Investor123")
            user
        }
        stream.open(account.id, "EURUSD", 0, 0.1)
        return user
    }

    /** Blocks (or unblocks) a user, as a duplicate account or not: the next call of the app answers USER_BLOCKED. */
    @JvmStatic
    fun setBlocked(email: String, blocked: Boolean = true, duplicate: Boolean = false) = synchronized(state) {
        state.userByEmail(email)?.apply { isBlocked = blocked; isBlockedDuplicate = duplicate }
    }

    private fun engine(): GraphQlEngine = engineCache ?: synchronized(this) {
        engineCache ?: GraphQlEngine(schemaText(), resolvers.all).also { engineCache = it }
    }

    private fun schemaText(): String {
        System.getProperty("standin.schema")?.let { return File(it).readText() }
        javaClass.classLoader.getResource("schema.graphqls")?.let { return it.readText() }
        val file = listOf("stubs/backend/schema.graphqls", "../stubs/backend/schema.graphqls").map(::File).firstOrNull { it.isFile }
            ?: error("schema.graphqls not found (stubs/backend/schema.graphqls or -Dstandin.schema=...)")
        return file.readText()
    }

    private fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        return try {
            when {
                path.startsWith("/api/v2/fxtr/stream") -> {
                    if (!request.getHeader("Upgrade").equals("websocket", ignoreCase = true)) {
                        return MockResponse().setResponseCode(400).setBody("WebSocket upgrade expected")
                    }
                    val listener = stream.accept(url.queryParameter("stream-auth"), url.queryParameter("server_code"))
                        ?: return MockResponse().setResponseCode(401).setBody("Invalid or expired stream token")
                    MockResponse().withWebSocketUpgrade(listener)
                }
                path == "/" || path.endsWith("/graphql") -> http.handle(request, baseUrl)
                request.method == "POST" && request.getHeader("Content-Type")?.startsWith("application/json") == true &&
                    !path.startsWith("/spa/") -> http.handle(request, baseUrl)
                else -> spa.handle(request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MockResponse().setResponseCode(500).setBody("Stand-in backend error: ${e.message}")
        }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.indexOf("--port").takeIf { it >= 0 }?.let { args.getOrNull(it + 1)?.toIntOrNull() } ?: DEFAULT_PORT
        start(port)
        if ("--seed" in args) seedDemoUser()
        println("[stand-in backend] GraphQL: $graphQlUrl")
        println("[stand-in backend] trading stream: wss://localhost:$port/api/v2/fxtr/stream")
        println("[stand-in backend] trust store: ${StandInTls.trustStoreFile.absolutePath} (password ${StandInTls.TRUST_STORE_PASSWORD})")
        if ("--seed" in args) println("[stand-in backend] demo user: $DEMO_EMAIL / $DEMO_PASSWORD")
        Runtime.getRuntime().addShutdownHook(Thread { stop() })
        Thread.currentThread().join()
    }
}
