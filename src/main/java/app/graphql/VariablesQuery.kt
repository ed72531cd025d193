/*
 * Wraps any query text as an Apollo query: the id and the document come straight from that text,
 * the name is parsed out of it, the variable list goes out under "variables", and the whole data
 * object comes back untyped as a map.
 */
package app.graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * A query given as text; its variables go out as the list variable "variables" and its data comes
 * back as a plain map.
 */
class VariablesQuery(
    val variables: ArrayList<Any?>,
    val query: String,
) : Query<VariablesQuery.Data> {
    override fun id(): String = operationId(query)

    override fun document(): String = query

    /**
     * Takes the word after a leading "query", so "  query Rates($id: ID) {" gives "Rates"; an
     * anonymous query, or text starting with "mutation", gives "Variables".
     */
    override fun name(): String = Regex("""^\s*query\s+(\w+)""").find(query)?.groupValues?.get(1) ?: "Variables"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("variables")
        AnyAdapter.toJson(writer, customScalarAdapters, variables)
    }

    override fun adapter(): Adapter<Data> = object : Adapter<Data> {
        // Reads the data object with AnyAdapter and casts it to a map, so the response data has to
        // be a JSON object.
        @Suppress("UNCHECKED_CAST")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data =
            Data(AnyAdapter.fromJson(reader, customScalarAdapters) as Map<String, Any?>)

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            AnyAdapter.toJson(writer, customScalarAdapters, value.data)
        }
    }

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val data: Map<String, Any?>,
    ) : Query.Data
}
