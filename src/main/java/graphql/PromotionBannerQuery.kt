/*
 * Builds a variable-free Apollo query for a single promotion banner and decodes it into
 * PromotionBannerQuery.PromotionBanner. RootFieldAdapter reads the promotionBanner field through a
 * nullable object adapter, so a missing or null banner yields Data(null), and
 * PromotionBannerQuery_ResponseAdapter.PromotionBanner maps each JSON key to a constructor
 * argument, requiring only id.
 */
package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class PromotionBannerQuery : Query<PromotionBannerQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * nullable() lets the server answer with no banner, and obj() opens the object so
     * PromotionBanner.fromJson sees only the fields inside it.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("promotionBanner", PromotionBannerQuery_ResponseAdapter.PromotionBanner.obj().nullable(), ::Data, Data::promotionBanner).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    /**
     * promotionBanner is null when the response has none.
     */
    data class Data(
        val promotionBanner: PromotionBanner?,
    ) : Query.Data

    /**
     * id is the one required field; every display field may be null, so each use has to handle
     * that case.
     */
    data class PromotionBanner(
        val id: String,
        val actionEndpoint: String?,
        val image: String?,
        val title: String?,
        val description: String?,
        val button: String?,
    )

    companion object {
        const val OPERATION_NAME: String = "PromotionBanner"

        /**
         * The six selected fields are exactly RESPONSE_NAMES below, in the same order.
         */
        val OPERATION_DOCUMENT: String = """
        query PromotionBanner {
          promotionBanner {
            id
            actionEndpoint
            image
            title
            description
            button
          }
        }
        """.trimIndent()

        /**
         * Initialised after OPERATION_DOCUMENT, which it reads.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object PromotionBannerQuery_ResponseAdapter {
    object PromotionBanner : Adapter<PromotionBannerQuery.PromotionBanner> {
        /**
         * Each name's index is its branch number in fromJson: for example "image" at index 2 fills
         * _image.
         */
        private val RESPONSE_NAMES = listOf("id", "actionEndpoint", "image", "title", "description", "button")

        /**
         * Keys may arrive in any order; each match stores its value, and the loop stops once
         * selectName returns an index outside 0..5.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionBannerQuery.PromotionBanner {
            var _id: String? = null
            var _actionEndpoint: String? = null
            var _image: String? = null
            var _title: String? = null
            var _description: String? = null
            var _button: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _actionEndpoint = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _image = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _button = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A banner without id throws at _id!!; the other five values pass through as read,
            // null when absent.
            return PromotionBannerQuery.PromotionBanner(_id!!, _actionEndpoint, _image, _title, _description, _button)
        }

        /**
         * Writes all six pairs in declaration order, nulls included, without braces; the obj()
         * wrapper in adapter() adds them.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromotionBannerQuery.PromotionBanner) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("actionEndpoint")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.actionEndpoint)
            writer.name("image")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.image)
            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("description")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
            writer.name("button")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.button)
        }
    }
}
