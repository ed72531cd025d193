/*
 * Fetches the instrument categories with no variables and parses the required
 * "tradingInstrumentCategories" list. Each Category requires all five of its members, including a
 * nested list of CategoryInstrument. Each CategoryInstrument requires only instrumentSystemName
 * and may lack symbol and digits. The Category adapter parses the nested list by delegating each
 * element to the CategoryInstrument adapter through obj().list(), and both adapters map names to
 * indices through RESPONSE_NAMES. A missing required value at any level throws
 * NullPointerException and fails the whole parse.
 */
package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * The instrument categories of the trade tab.
 */
class TradingInstrumentCategoriesQuery : Query<TradingInstrumentCategoriesQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * The document declares no variables, so nothing is written and the variables object stays
     * empty.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * The list adapter is not wrapped in nullable(), and Data holds a non-null list. The
     * constructor lambda asserts non-null with it!!, so a null list throws instead of producing
     * Data.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("tradingInstrumentCategories", TradingInstrumentCategoriesQuery_ResponseAdapter.Category.obj().list(), { Data(it!!) }, Data::tradingInstrumentCategories).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val tradingInstrumentCategories: List<Category>,
    ) : Query.Data

    /**
     * All members are non-null. The adapter enforces this with !!, and categoryPriority is read as
     * a JSON int through IntAdapter.
     */
    data class Category(
        val categoryId: String,
        val categoryName: String,
        val categoryPriority: Int,
        val categoryType: String,
        val categoryInstruments: List<CategoryInstrument>,
    )

    /**
     * Only instrumentSystemName is required. symbol and digits stay null when the reply omits them
     * or sends null.
     */
    data class CategoryInstrument(
        val instrumentSystemName: String,
        val symbol: String?,
        val digits: Int?,
    )

    companion object {
        const val OPERATION_NAME: String = "TradingInstrumentCategories"

        val OPERATION_DOCUMENT: String = """
        query TradingInstrumentCategories {
          tradingInstrumentCategories {
            categoryId
            categoryName
            categoryPriority
            categoryType
            categoryInstruments {
              instrumentSystemName
              symbol
              digits
            }
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object TradingInstrumentCategoriesQuery_ResponseAdapter {
    object Category : Adapter<TradingInstrumentCategoriesQuery.Category> {
        /**
         * The indices 0 to 4 of these names are the when branches in fromJson, so the list and the
         * branches must change together.
         */
        private val RESPONSE_NAMES = listOf("categoryId", "categoryName", "categoryPriority", "categoryType", "categoryInstruments")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TradingInstrumentCategoriesQuery.Category {
            var _categoryId: String? = null
            var _categoryName: String? = null
            var _categoryPriority: Int? = null
            var _categoryType: String? = null
            var _categoryInstruments: List<TradingInstrumentCategoriesQuery.CategoryInstrument>? = null
            // Members may arrive in any order. Any selectName result outside 0..4 ends the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _categoryId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _categoryName = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _categoryPriority = IntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _categoryType = StringAdapter.fromJson(reader, customScalarAdapters)
                    // categoryInstruments is a JSON array of objects, so the CategoryInstrument
                    // adapter is wrapped in obj() and then list().
                    4 -> _categoryInstruments = TradingInstrumentCategoriesQuery_ResponseAdapter.CategoryInstrument.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Every member is asserted with !!, so a category missing any of the five throws
            // NullPointerException. That exception also aborts the enclosing list.
            return TradingInstrumentCategoriesQuery.Category(_categoryId!!, _categoryName!!, _categoryPriority!!, _categoryType!!, _categoryInstruments!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TradingInstrumentCategoriesQuery.Category) {
            writer.name("categoryId")
            StringAdapter.toJson(writer, customScalarAdapters, value.categoryId)
            writer.name("categoryName")
            StringAdapter.toJson(writer, customScalarAdapters, value.categoryName)
            writer.name("categoryPriority")
            IntAdapter.toJson(writer, customScalarAdapters, value.categoryPriority)
            writer.name("categoryType")
            StringAdapter.toJson(writer, customScalarAdapters, value.categoryType)
            writer.name("categoryInstruments")
            // The nested instruments are written through the same obj().list() wrapping used when
            // reading.
            TradingInstrumentCategoriesQuery_ResponseAdapter.CategoryInstrument.obj().list().toJson(writer, customScalarAdapters, value.categoryInstruments)
        }
    }

    object CategoryInstrument : Adapter<TradingInstrumentCategoriesQuery.CategoryInstrument> {
        private val RESPONSE_NAMES = listOf("instrumentSystemName", "symbol", "digits")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TradingInstrumentCategoriesQuery.CategoryInstrument {
            var _instrumentSystemName: String? = null
            var _symbol: String? = null
            var _digits: Int? = null
            // For example, {"instrumentSystemName":"X","digits":5} matches branches 0 and 2 only,
            // so symbol stays null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _instrumentSystemName = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _symbol = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _digits = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only instrumentSystemName is asserted. The example above yields
            // CategoryInstrument("X", null, 5).
            return TradingInstrumentCategoriesQuery.CategoryInstrument(_instrumentSystemName!!, _symbol, _digits)
        }

        /**
         * symbol and digits are written even when null, using the Nullable adapters.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TradingInstrumentCategoriesQuery.CategoryInstrument) {
            writer.name("instrumentSystemName")
            StringAdapter.toJson(writer, customScalarAdapters, value.instrumentSystemName)
            writer.name("symbol")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.symbol)
            writer.name("digits")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.digits)
        }
    }
}
