package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Sends the confirmation code a new real account needs (its pincode).
 */
class GenerateCreateWelcomeAccountCodeMutation : Mutation<GenerateCreateWelcomeAccountCodeMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<Data> = GenerateCreateWelcomeAccountCodeMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val payload: Payload?,
    ) : Mutation.Data

    data class Payload(
        val success: Boolean?,
        val sendTo: String?,
        val remainingSeconds: Int?,
    )

    companion object {
        const val OPERATION_NAME: String = "GenerateCreateWelcomeAccountCode"

        val OPERATION_DOCUMENT: String = """
        mutation GenerateCreateWelcomeAccountCode {
          payload: generateCreateWelcomeAccountCode {
            success
            sendTo
            remainingSeconds
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object GenerateCreateWelcomeAccountCodeMutation_ResponseAdapter {
    object Data : Adapter<GenerateCreateWelcomeAccountCodeMutation.Data> {
        private val RESPONSE_NAMES = listOf("payload")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GenerateCreateWelcomeAccountCodeMutation.Data {
            var _payload: GenerateCreateWelcomeAccountCodeMutation.Payload? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _payload = GenerateCreateWelcomeAccountCodeMutation_ResponseAdapter.Payload.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GenerateCreateWelcomeAccountCodeMutation.Data(_payload)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GenerateCreateWelcomeAccountCodeMutation.Data) {
            writer.name("payload")
            GenerateCreateWelcomeAccountCodeMutation_ResponseAdapter.Payload.obj().nullable().toJson(writer, customScalarAdapters, value.payload)
        }
    }

    object Payload : Adapter<GenerateCreateWelcomeAccountCodeMutation.Payload> {
        private val RESPONSE_NAMES = listOf("success", "sendTo", "remainingSeconds")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GenerateCreateWelcomeAccountCodeMutation.Payload {
            var _success: Boolean? = null
            var _sendTo: String? = null
            var _remainingSeconds: Int? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _sendTo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _remainingSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GenerateCreateWelcomeAccountCodeMutation.Payload(_success, _sendTo, _remainingSeconds)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GenerateCreateWelcomeAccountCodeMutation.Payload) {
            writer.name("success")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
            writer.name("sendTo")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.sendTo)
            writer.name("remainingSeconds")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.remainingSeconds)
        }
    }
}
