/*
 * Describes the Page GraphQL query, which fetches one page of a list narrowed by search and filter
 * text, together with the adapter that reads it. first and after are sent only when present, while
 * search and filter are always sent. The page in the reply goes through
 * PageQuery_ResponseAdapter.Page into Data. Items stay untyped values, while pageInfo is read by
 * PageInfoAdapter into PageInfo.
 */
package app.graphql

import app.graphql.adapters2.PageInfoAdapter
import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import graphql.RootFieldAdapter

/**
 * One page of a searchable, filtered list; after is the end cursor of the previous page.
 */
class PageQuery(
    val first: Optional<Int?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val search: String?,
    val filter: String?,
) : Query<PageQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * With first = Optional.Present(20), after absent, search = null and filter = "x", the
     * variables are first: 20, search: null and filter: "x", and after is left out. By contrast,
     * Optional.Present(null) would write after: null.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (first is Optional.Present) {
            writer.name("first")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, first)
        }
        if (after is Optional.Present) {
            writer.name("after")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, after)
        }
        writer.name("search")
        NullableStringAdapter.toJson(writer, customScalarAdapters, search)
        writer.name("filter")
        NullableStringAdapter.toJson(writer, customScalarAdapters, filter)
    }

    /**
     * page may be null through nullable(), which gives Data(page = null).
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("page", PageQuery_ResponseAdapter.Page.obj().nullable(), ::Data, Data::page).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val page: Page?,
    ) : Query.Data

    /**
     * items may be null, and so may each entry, because every value is read through
     * NullableAnyAdapter. pageInfo is required.
     */
    data class Page(
        val items: List<Any?>?,
        val pageInfo: PageInfo,
    )

    companion object {
        const val OPERATION_NAME: String = "Page"

        val OPERATION_DOCUMENT: String = """
        query Page(${'$'}first: Int, ${'$'}after: String, ${'$'}search: String, ${'$'}filter: String) {
          page(first: ${'$'}first, after: ${'$'}after, search: ${'$'}search, filter: ${'$'}filter) {
            items
            pageInfo {
              endCursor
              startCursor
              hasNextPage
              hasPreviousPage
            }
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object PageQuery_ResponseAdapter {
    object Page : Adapter<PageQuery.Page> {
        /**
         * Index 0 is items and 1 is pageInfo, and the branches in fromJson depend on this order.
         */
        private val RESPONSE_NAMES = listOf("items", "pageInfo")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageQuery.Page {
            var _items: List<Any?>? = null
            var _pageInfo: PageInfo? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _items = NullableAnyAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                    1 -> _pageInfo = PageInfoAdapter.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // pageInfo must appear in the reply: if it is missing, the !! makes fromJson throw a
            // NullPointerException. A missing items only gives null.
            return PageQuery.Page(_items, _pageInfo!!)
        }

        /**
         * Writes items, null included, and then pageInfo through the same adapters used for
         * reading.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageQuery.Page) {
            writer.name("items")
            NullableAnyAdapter.list().nullable().toJson(writer, customScalarAdapters, value.items)
            writer.name("pageInfo")
            PageInfoAdapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
        }
    }
}
