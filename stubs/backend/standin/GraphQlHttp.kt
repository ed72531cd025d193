// Stand-in backend for the app's real server (test-side, runs on localhost): the GraphQL endpoint over HTTP.
// Reads GET and POST (JSON or GraphQL multipart uploads), answers automatic persisted queries as the protocol
// says (a hash alone that is not known yet -> PersistedQueryNotFound; hash and document -> checked and kept),
// checks the access token of operations that need a signed-in user (error code UNAUTHENTICATED when it is
// missing or expired)
// and runs the operation with GraphQlEngine.
package standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import graphql.schema.DataFetchingEnvironment
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import java.util.concurrent.ConcurrentHashMap

/** What a resolver knows about the call it answers. */
class Call(
    val state: BackendState,
    /** The bearer token the call carried (may be unknown or expired). */
    val accessToken: String?,
    val headers: Map<String, String>,
    val baseUrl: HttpUrl
) {
    /** Set when a resolver needed a signed-in user and the call had none. */
    @Volatile var unauthenticated = false

    /** The signed-in session, or null. */
    val session: Session? get() = accessToken?.let { state.sessionFor(it) }

    /** The signed-in user; a call without one is answered with HTTP 401. */
    val user: User get() = session?.let { state.users[it.userId] } ?: throw NotAuthenticated()

    val language: String
        get() = (headers["accept-language"] ?: "en").substringBefore(',').substringBefore('-').substringBefore('_').lowercase().ifBlank { "en" }
}

@Suppress("UNCHECKED_CAST")
fun DataFetchingEnvironment.input(name: String = "input"): Map<String, Any?> =
    (getArgument<Any?>(name) as? Map<String, Any?>) ?: emptyMap()

fun DataFetchingEnvironment.string(name: String): String? = getArgument<Any?>(name)?.toString()

class GraphQlHttp(
    private val stateOf: () -> BackendState,
    private val engine: () -> GraphQlEngine,
    /** Root fields anyone may call; every other one needs a valid access token. */
    private val publicFields: Set<String>
) {
    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val persisted = ConcurrentHashMap<String, String>()
    private val mapType = object : TypeToken<Map<String, Any?>>() {}.type

    fun handle(request: RecordedRequest, baseUrl: HttpUrl): MockResponse {
        val state = stateOf()
        val parsed = try {
            parse(request)
        } catch (e: Exception) {
            return json(400, mapOf("errors" to listOf(mapOf("message" to "Bad request: ${e.message}"))))
        }
        @Suppress("UNCHECKED_CAST")
        val hash = ((parsed.extensions["persistedQuery"] as? Map<String, Any?>)?.get("sha256Hash")) as? String
        val query: String = when {
            parsed.query != null && hash != null -> {
                if (parsed.query.encodeUtf8().sha256().hex() != hash.lowercase()) {
                    return json(200, mapOf("errors" to listOf(mapOf("message" to "provided sha does not match query",
                        "extensions" to mapOf("code" to "PERSISTED_QUERY_HASH_MISMATCH")))))
                }
                persisted[hash.lowercase()] = parsed.query
                parsed.query
            }
            parsed.query != null -> parsed.query
            hash != null -> persisted[hash.lowercase()]
                ?: return json(200, mapOf("errors" to listOf(mapOf("message" to "PersistedQueryNotFound",
                    "extensions" to mapOf("code" to "PERSISTED_QUERY_NOT_FOUND")))))
            else -> return json(400, mapOf("errors" to listOf(mapOf("message" to "Must provide query string."))))
        }

        val headers = request.headers.associate { it.first.lowercase() to it.second }
        val token = headers["authorization"]?.removePrefix("Bearer ")?.removePrefix("bearer ")?.trim()?.takeIf { it.isNotEmpty() }
        val call = Call(state, token, headers, baseUrl)

        val fields = GraphQlEngine.rootFieldsOf(query, parsed.operationName)
        val blocked = token?.let { synchronized(state) { state.sessions[it]?.let { s -> state.users[s.userId] }?.takeIf { u -> u.isBlocked } } }
        if (blocked != null) {
            return json(200, mapOf("errors" to listOf(mapOf("message" to "Your account is blocked",
                "extensions" to mapOf("code" to "USER_BLOCKED", "isBlockedDuplicate" to blocked.isBlockedDuplicate))), "data" to null))
        }
        if (fields.any { it !in publicFields } && call.session == null) return unauthorized()

        val result = synchronized(state) { engine().execute(query, parsed.operationName, parsed.variables, call) }
        // a resolver that needed a signed-in user and found none
        if (call.unauthenticated) return unauthorized()
        return json(200, result)
    }

    // HTTP 200: Apollo hands a GraphQL error to the app's interceptors (a 401 would be a transport failure)
    private fun unauthorized() = json(200, mapOf("errors" to listOf(mapOf("message" to "Unauthorized",
        "extensions" to mapOf("code" to "UNAUTHENTICATED"))), "data" to null))

    private fun json(code: Int, body: Any): MockResponse = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body))

    private class Parsed(
        val query: String?,
        val operationName: String?,
        val variables: Map<String, Any?>,
        val extensions: Map<String, Any?>
    )

    private fun parse(request: RecordedRequest): Parsed {
        val url = request.requestUrl!!
        if (request.method == "GET") {
            return Parsed(
                url.queryParameter("query"),
                url.queryParameter("operationName"),
                url.queryParameter("variables")?.let { gson.fromJson<Map<String, Any?>>(it, mapType) } ?: emptyMap(),
                url.queryParameter("extensions")?.let { gson.fromJson<Map<String, Any?>>(it, mapType) } ?: emptyMap()
            )
        }
        val contentType = request.getHeader("Content-Type") ?: ""
        val body: Map<String, Any?> = if (contentType.startsWith("multipart/form-data")) {
            multipart(request.body.clone(), contentType)
        } else {
            gson.fromJson(request.body.clone().readUtf8(), mapType)
        }
        @Suppress("UNCHECKED_CAST")
        return Parsed(
            body["query"] as? String,
            body["operationName"] as? String,
            normalize(body["variables"]) as? Map<String, Any?> ?: emptyMap(),
            body["extensions"] as? Map<String, Any?> ?: emptyMap()
        )
    }

    /**
     * GraphQL multipart request: part "operations" (the JSON body), part "map" ({"0": ["variables.file"]})
     * and the files. Each file becomes {name, contentType, size, bytes} at its variable's place.
     */
    @Suppress("UNCHECKED_CAST")
    private fun multipart(body: Buffer, contentType: String): Map<String, Any?> {
        val boundary = contentType.substringAfter("boundary=").trim('"', ' ')
        val parts = mutableMapOf<String, Pair<Map<String, String>, ByteString>>()
        val reader = okhttp3.MultipartReader(body, boundary)
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"] ?: ""
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
            parts[name] = mapOf("name" to fileName, "contentType" to (part.headers["Content-Type"] ?: "")) to part.body.readByteString()
        }
        val operations = gson.fromJson<Map<String, Any?>>(parts["operations"]!!.second.utf8(), mapType).toMutableMap()
        val map = parts["map"]?.second?.utf8()?.let { gson.fromJson<Map<String, List<String>>>(it, object : TypeToken<Map<String, List<String>>>() {}.type) } ?: emptyMap()
        val variables = (normalize(operations["variables"]) as? Map<String, Any?>)?.toMutableMap() ?: mutableMapOf()
        map.forEach { (key, paths) ->
            val (meta, bytes) = parts[key] ?: return@forEach
            val file = meta + mapOf("size" to bytes.size, "bytes" to bytes.toByteArray())
            paths.forEach { path -> put(variables, path.removePrefix("variables.").split('.'), file) }
        }
        operations["variables"] = variables
        return operations
    }

    @Suppress("UNCHECKED_CAST")
    private fun put(root: MutableMap<String, Any?>, path: List<String>, value: Any?) {
        var node: Any? = root
        path.dropLast(1).forEach { key ->
            node = when (val n = node) {
                is MutableMap<*, *> -> (n as MutableMap<String, Any?>).getOrPut(key) { mutableMapOf<String, Any?>() }
                is MutableList<*> -> n[key.toInt()]
                else -> return
            }
        }
        when (val n = node) {
            is MutableMap<*, *> -> (n as MutableMap<String, Any?>)[path.last()] = value
            is MutableList<*> -> (n as MutableList<Any?>)[path.last().toInt()] = value
        }
    }

    /** Gson reads every JSON number as Double: whole numbers become Int (or Long) as GraphQL's Int needs. */
    private fun normalize(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { it.key.toString() to normalize(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { normalize(it) }
        is Double -> if (value % 1.0 == 0.0 && !value.isInfinite()) {
            val l = value.toLong(); if (l in Int.MIN_VALUE..Int.MAX_VALUE) l.toInt() else l
        } else value
        else -> value
    }
}
