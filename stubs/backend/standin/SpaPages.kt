// Stand-in backend for the app's real server (test-side, runs on localhost): the web back-office pages.
// The app opens them in its WebView (SPA screen) with the session cookie that the "spa" query hands out.
// Each page talks to the app through the AndroidNative JavaScript bridge (changeTitle, onPageLoaded,
// onPageRendered, onSuccessAction, onCloseSpa, logout) and posts its form back here, where it is applied
// to the state (deposit, withdrawal, transfer, demo balance, verification, logout). Also served: the
// trade-detail chart page, an account's web terminal page, flag/banner/photo images and the payload of the
// network quality probe.
package standin

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import javax.imageio.ImageIO

class SpaPages(private val backend: StandInBackend) {

    private val state get() = backend.state

    fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath
        return when {
            path.startsWith("/images/") -> image(path)
            path.startsWith("/api/v2/fxtr/payload") -> payload(url.queryParameter("size")?.toIntOrNull() ?: 256 * 1024)
            path.startsWith("/trade-detail") -> chart(url.queryParameter("symbol") ?: url.pathSegments.getOrNull(1) ?: "EURUSD")
            path.startsWith("/spa/legal/") -> html(200, "Licence", "<p>${Content.licenses.firstOrNull { it.link == path }?.title ?: "Licence"}</p>", "licence")
            path.startsWith("/spa/") -> spa(request, path.removePrefix("/spa/").trim('/'))
            path.startsWith("/icons/") -> image(path)
            path.startsWith("/terminal") -> terminal(url.queryParameter("login"), url.queryParameter("server"))
            else -> MockResponse().setResponseCode(404).setBody("Not found")
        }
    }

    private fun spa(request: RecordedRequest, endpoint: String): MockResponse {
        val url = request.requestUrl!!
        val token = cookie(request, COOKIE) ?: url.queryParameter("token")
        val (user, session) = synchronized(state) {
            val session = token?.let { state.sessionFor(it) }
            session?.let { state.users[it.userId] } to session
        }
        if (user == null || session == null) {
            return html(401, "Session expired", "<p>Your session has expired.</p>", "session_expired", extraScript = "bridge('logout');")
        }
        val accountId = url.queryParameter("accountId")
        val form = if (request.method == "POST") formFields(request.body.clone()) else emptyMap()
        val title = Content.labels(url.queryParameter("lang") ?: "en")["mobile.spa.title.$endpoint"]
            ?: endpoint.replace('_', ' ').replace('/', ' ').replaceFirstChar { it.uppercase() }

        if (request.method == "POST") {
            val result = synchronized(state) { apply(user, session, endpoint, accountId, form) }
            return if (result == null) {
                // a log-out page has ended the back-office session: the app logs out too
                val script = if (endpoint == "logout") "bridge('logout');" else "bridge('onSuccessAction', '$endpoint');"
                html(200, title, "<p id='result'>Done.</p>", endpoint, extraScript = script)
            } else {
                html(200, title, "<p id='error' style='color:#b00020'>${escape(result)}</p>" + formFor(endpoint, accountId), endpoint)
            }
        }
        val extra = if (endpoint.replace('-', '_').startsWith("transaction_history")) synchronized(state) { history(user) } else ""
        return html(200, title, extra + formFor(endpoint, accountId), endpoint)
    }

    /** The user's accounts and their closed positions, newest first. */
    private fun history(user: User): String = buildString {
        append("<table id='history'><tr><th>Account</th><th>Symbol</th><th>Volume</th><th>Profit</th><th>Closed</th></tr>")
        state.accountsOf(user).flatMap { a -> a.history.map { a to it } }.sortedByDescending { it.second.closeTime }.forEach { (a, c) ->
            append("<tr><td>${a.number}</td><td>${c.symbol}</td><td>${c.volume}</td><td>${c.profit}</td><td>${java.time.Instant.ofEpochMilli(c.closeTime)}</td></tr>")
        }
        append("</table>")
    }

    /** Applies a submitted page; returns an error text or null on success. */
    private fun apply(user: User, session: Session, page: String, accountId: String?, form: Map<String, String>): String? {
        val endpoint = page.replace('-', '_')
        val account = accountId?.let { id -> state.accountsOf(user).firstOrNull { it.id == id || it.number == id } }
        val amount = form["amount"]?.replace(',', '.')?.toDoubleOrNull()
        return when {
            endpoint.startsWith("logout") -> { state.closeSession(session); null }
            endpoint.startsWith("verification") -> { user.isVerified = true; null }
            endpoint.startsWith("deposit") -> when {
                account == null -> "Choose an account"
                account.isDemo -> "Deposits go to real accounts"
                amount == null || amount < 10 -> "The minimum deposit is 10 ${account.currency}"
                else -> { account.balance = Market.cents(account.balance + amount); null }
            }
            endpoint.startsWith("withdraw") || endpoint.startsWith("partner_withdrawal") -> when {
                account == null -> "Choose an account"
                amount == null || amount <= 0 -> "Enter the amount"
                amount > backend.resolvers.equity(account) - backend.resolvers.usedMargin(account) -> "Not enough free margin"
                else -> { account.balance = Market.cents(account.balance - amount); null }
            }
            endpoint.startsWith("transfer") || endpoint.startsWith("external_transfer") || endpoint.startsWith("partner_transfer") -> {
                val target = state.accountsOf(user).firstOrNull { it.number == form["to"] || it.id == form["to"] }
                when {
                    account == null || target == null || target == account -> "Choose two different accounts"
                    account.isDemo || target.isDemo -> "Transfers are between real accounts"
                    amount == null || amount <= 0 -> "Enter the amount"
                    amount > backend.resolvers.equity(account) - backend.resolvers.usedMargin(account) -> "Not enough free margin"
                    else -> { account.balance = Market.cents(account.balance - amount); target.balance = Market.cents(target.balance + amount); null }
                }
            }
            endpoint.startsWith("change_balance") -> when {
                account == null || !account.isDemo -> "Only a demo account's balance can be changed"
                amount == null || amount < 100 || amount > 1_000_000 -> "The balance must be from 100 to 1 000 000"
                else -> { account.balance = amount; null }
            }
            else -> "This page takes no form"
        }
    }

    private fun formFor(page: String, accountId: String?): String {
        val endpoint = page.replace('-', '_')
        val account = if (accountId != null) "<input type='hidden' name='accountId' value='${escape(accountId)}'>" else ""
        val fields = when {
            endpoint.startsWith("deposit") || endpoint.contains("withdraw") || endpoint.startsWith("change_balance") ->
                "<label>Amount <input id='amount' name='amount' type='number' step='0.01'></label>"
            endpoint.contains("transfer") ->
                "<label>Amount <input id='amount' name='amount' type='number' step='0.01'></label><label>To account <input id='to' name='to'></label>"
            endpoint.startsWith("verification") -> "<p>Upload your identity document to verify the profile.</p><input type='file' name='document'>"
            endpoint.startsWith("logout") -> "<p>Log out of the back-office and the app?</p>"
            else -> ""
        }
        val action = if (fields.isEmpty()) "" else
            "<form method='post' action='?${if (accountId != null) "accountId=" + escape(accountId) else ""}'>$account$fields<button id='submit' type='submit'>Confirm</button></form>"
        return "$action<p><button id='close' onclick=\"bridge('onCloseSpa','')\">Close</button> " +
            "<form method='post' action='/spa/logout' style='display:inline'><button id='logout' type='submit'>Log out</button></form></p>"
    }

    private fun html(code: Int, title: String, body: String, page: String, extraScript: String = ""): MockResponse = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody(
            """
            <!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>${escape(title)}</title>
            <script>
              function bridge(name, arg) {
                if (window.AndroidNative && typeof window.AndroidNative[name] === 'function') {
                  if (arg === undefined) window.AndroidNative[name](); else window.AndroidNative[name](arg);
                }
              }
              document.addEventListener('DOMContentLoaded', function () {
                bridge('changeTitle', ${jsString(title)});
                bridge('onPageLoaded', ${jsString(page)});
                bridge('onPageRendered', ${jsString(page)});
                $extraScript
              });
            </script></head>
            <body style="font-family:sans-serif;padding:16px"><h1>${escape(title)}</h1>$body</body></html>
            """.trimIndent()
        )

    private fun chart(symbol: String): MockResponse {
        val history = synchronized(state) { state.market.closeHistory(symbol, 30) }
        if (history.isEmpty()) return html(404, symbol, "<p>Unknown instrument</p>", "trade_detail")
        val min = history.minOf { it.second }
        val max = history.maxOf { it.second }
        val points = history.mapIndexed { i, (_, price) ->
            "${i * 10},${(100 - (price - min) / (max - min).coerceAtLeast(1e-9) * 100).toInt()}"
        }.joinToString(" ")
        val svg = "<svg id='chart' viewBox='0 0 290 100' width='100%' height='240'><polyline fill='none' stroke='#1565c0' stroke-width='1.5' points='$points'/></svg>"
        return html(200, symbol, "$svg<p id='last'>${history.last().second}</p>", "trade_detail")
    }

    /** The web terminal of the account [login] on [server]: its balance and open positions. */
    private fun terminal(login: String?, server: String?): MockResponse = synchronized(state) {
        val account = state.accounts.values.firstOrNull { it.number == login && it.server == server }
            ?: return html(404, "Terminal", "<p>Unknown account</p>", "terminal")
        val rows = account.positions.joinToString("") { p ->
            "<tr><td>${p.symbol}</td><td>${if (p.type == 0) "Buy" else "Sell"}</td><td>${p.volume}</td><td>${p.priceOpen}</td>" +
                "<td>${backend.resolvers.floatingProfit(p, account.currency)}</td></tr>"
        }
        html(200, "#${account.number}", "<p id='server'>${account.server}</p><p id='balance'>${account.balance} ${account.currency}</p>" +
            "<table id='positions'><tr><th>Symbol</th><th>Type</th><th>Volume</th><th>Open</th><th>Profit</th></tr>$rows</table>", "terminal")
    }

    private fun payload(size: Int): MockResponse {
        val started = System.nanoTime()
        val bytes = ByteArray(size.coerceIn(1, 8 * 1024 * 1024)) { (it % 251).toByte() }
        return MockResponse()
            .setHeader("Content-Type", "application/octet-stream")
            .setHeader("x-response-time", "${(System.nanoTime() - started) / 1_000_000}ms")
            .setBody(Buffer().write(bytes))
    }

    private fun image(path: String): MockResponse {
        val photoOwner = path.removePrefix("/images/photo/").takeIf { path.startsWith("/images/photo/") }
        if (photoOwner != null) {
            val bytes = synchronized(state) { state.users[photoOwner]?.photoBytes } ?: return MockResponse().setResponseCode(404)
            return MockResponse().setHeader("Content-Type", "image/jpeg").setBody(Buffer().write(bytes))
        }
        // a flag or banner: one solid colour per name, so they tell apart
        val hue = (path.hashCode() and 0xffff) / 65535f
        val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.getHSBColor(hue, 0.55f, 0.85f)
        g.fillRect(0, 0, 64, 48)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(out.toByteArray()))
    }

    private fun cookie(request: RecordedRequest, name: String): String? =
        request.headers.values("Cookie").flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("$name=") }?.substringAfter('=')

    private fun formFields(body: Buffer): Map<String, String> = body.readUtf8().split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;")

    private fun jsString(s: String) = "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c") + "'"

    companion object {
        const val COOKIE = "standin_session"
    }
}
