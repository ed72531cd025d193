/*
 * Provides the shared adapters that the operations here compose instead of each writing its own
 * Data adapter. RootFieldAdapter reads an operation's single root field and builds Data through a
 * caller-supplied lambda; ConnectionAdapter decodes cursor-paged lists, taking a node adapter and
 * using an inner EdgeAdapter plus PageInfoAdapter; SuccessPayloadAdapter and
 * SentCodePayloadAdapter decode the small mutation payloads. Each of them reads and writes only
 * the name/value pairs of an object, so the operations here wrap them in obj().
 */
package graphql

import app.graphql.PageInfo
import app.graphql.adapters2.PageInfoAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes an operation's Data that holds one root field, [name], read with [field].
 */
class RootFieldAdapter<D, F>(
    private val name: String,
    private val field: Adapter<F>,
    private val build: (F?) -> D,
    private val get: (D) -> F,
) : Adapter<D> {
    /**
     * A single-name list, so selectName yields 0 for the root field and the loop below ends on
     * anything else.
     */
    private val responseNames = listOf(name)

    /**
     * value stays null when the field never appears, and build decides what that means: ::Data
     * keeps it as null, while { Data(it!!) } throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): D {
        var value: F? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> value = field.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return build(value)
    }

    /**
     * get pulls the field back out of Data so toJson can write it under the same name fromJson
     * reads.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: D) {
        writer.name(name)
        field.toJson(writer, customScalarAdapters, get(value))
    }
}

/** A cursor-paged list: `edges { cursor node { .. } } pageInfo { .. }`. */
data class Connection<N>(
    val edges: List<Edge<N>>,
    val pageInfo: PageInfo,
) {
    data class Edge<N>(
        val cursor: String,
        val node: N,
    )
}

class ConnectionAdapter<N>(private val node: Adapter<N>) : Adapter<Connection<N>> {
    private val responseNames = listOf("edges", "pageInfo")
    /**
     * Built once per adapter; EdgeAdapter is an inner class, so it uses this instance's node
     * adapter, and list() over obj() reads the edges array element by element.
     */
    private val edge = EdgeAdapter().obj().list()

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Connection<N> {
        var edges: List<Connection.Edge<N>>? = null
        var pageInfo: PageInfo? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> edges = edge.fromJson(reader, customScalarAdapters)
                1 -> pageInfo = PageInfoAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both parts are required: a response lacking edges or pageInfo throws here.
        return Connection(edges!!, pageInfo!!)
    }

    /**
     * Writes edges then pageInfo as bare pairs; the caller's obj() supplies the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Connection<N>) {
        writer.name("edges")
        edge.toJson(writer, customScalarAdapters, value.edges)
        writer.name("pageInfo")
        PageInfoAdapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }

    /**
     * Reads one edge object, whose braces come from obj() in the edge property, and hands the
     * node's value to the captured node adapter.
     */
    private inner class EdgeAdapter : Adapter<Connection.Edge<N>> {
        private val responseNames = listOf("cursor", "node")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Connection.Edge<N> {
            var cursor: String? = null
            var value: N? = null
            while (true) {
                when (reader.selectName(responseNames)) {
                    0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> value = node.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // cursor!! throws on an edge with no cursor; value is an N? and the cast to N is
            // unchecked because N is erased, so nothing is verified at runtime.
            @Suppress("UNCHECKED_CAST")
            return Connection.Edge(cursor!!, value as N)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Connection.Edge<N>) {
            writer.name("cursor")
            StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
            writer.name("node")
            node.toJson(writer, customScalarAdapters, value.node)
        }
    }
}

/** The `{ success }` payload that many mutations return. */
data class SuccessPayload(
    val success: Boolean?,
)

object SuccessPayloadAdapter : Adapter<SuccessPayload> {
    private val responseNames = listOf("success")

    /**
     * A missing or null success both give SuccessPayload(null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SuccessPayload {
        var success: Boolean? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SuccessPayload(success)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SuccessPayload) {
        writer.name("success")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
}

/** The payload of the mutations that send a confirmation code: where it went and when a new one may be asked. */
data class SentCodePayload(
    val success: Boolean?,
    val sendTo: String?,
    val remainingSeconds: Int?,
)

object SentCodePayloadAdapter : Adapter<SentCodePayload> {
    private val responseNames = listOf("success", "sendTo", "remainingSeconds")

    /**
     * Each of the three fields is optional; an empty object yields SentCodePayload(null, null,
     * null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SentCodePayload {
        var success: Boolean? = null
        var sendTo: String? = null
        var remainingSeconds: Int? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> sendTo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> remainingSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SentCodePayload(success, sendTo, remainingSeconds)
    }

    /**
     * Writes the three pairs in the same order as responseNames.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SentCodePayload) {
        writer.name("success")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        writer.name("sendTo")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.sendTo)
        writer.name("remainingSeconds")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.remainingSeconds)
    }
}
