/*
 * Maps the pagination info object (two cursors and two flags) between JSON and PageInfo. fromJson
 * collects fields in any order through selectName indexes, then builds PageInfo. toJson writes the
 * four keys in a fixed order with the matching string and boolean adapters.
 */
package app.graphql.adapters2

import app.graphql.PageInfo
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.api.GraphQlAdapter
import app.graphql.api.GraphQlAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter : GraphQlAdapter<PageInfo> {
    /**
     * The list order defines the indexes used in fromJson's when branches (0 endCursor, 1
     * startCursor, 2 hasNextPage, 3 hasPreviousPage). Reordering it without updating the branches
     * would assign values to the wrong fields.
     */
    private val PAGE_INFO_FIELDS = listOf("endCursor", "startCursor", "hasNextPage", "hasPreviousPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
        var endCursor: String? = null
        var startCursor: String? = null
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        // Reading stops at the first unmatched selectName result, and fields may arrive in any
        // order. A repeated key overwrites the earlier value.
        loop@ while (true) {
            when (reader.selectName(PAGE_INFO_FIELDS)) {
                0 -> endCursor = GraphQlAdapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> startCursor = GraphQlAdapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> hasNextPage = GraphQlAdapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                3 -> hasPreviousPage = GraphQlAdapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The cursors may stay null, but both flags must have been read: if hasNextPage or
        // hasPreviousPage is absent, the !! throws a NullPointerException.
        return PageInfo(endCursor, startCursor, hasNextPage!!, hasPreviousPage!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo) {
        writer.name("endCursor")
        GraphQlAdapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
        writer.name("startCursor")
        GraphQlAdapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)
        writer.name("hasNextPage")
        GraphQlAdapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name("hasPreviousPage")
        GraphQlAdapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
