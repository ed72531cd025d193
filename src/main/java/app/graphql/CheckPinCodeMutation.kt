package app.graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Checks a PIN code (code) against the offline hash (secret).
 */
class CheckPinCodeMutation(
    val code: String,
    val secret: String,
) : Mutation<CheckPinCodeMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("code")
        StringAdapter.toJson(writer, customScalarAdapters, code)
        writer.name("secret")
        StringAdapter.toJson(writer, customScalarAdapters, secret)
    }

    override fun adapter(): Adapter<Data> = CheckPinCodeMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val payload: Payload?,
    ) : Mutation.Data

    data class Payload(
        val success: Boolean?,
    )

    companion object {
        const val OPERATION_NAME: String = "CheckPinCode"

        val OPERATION_DOCUMENT: String = """
        mutation CheckPinCode(${'$'}code: String!, ${'$'}secret: String!) {
          payload: checkPinCode(code: ${'$'}code, secret: ${'$'}secret) {
            success
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object CheckPinCodeMutation_ResponseAdapter {
    object Data : Adapter<CheckPinCodeMutation.Data> {
        private val RESPONSE_NAMES = listOf("payload")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckPinCodeMutation.Data {
            var _payload: CheckPinCodeMutation.Payload? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _payload = CheckPinCodeMutation_ResponseAdapter.Payload.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return CheckPinCodeMutation.Data(_payload)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckPinCodeMutation.Data) {
            writer.name("payload")
            CheckPinCodeMutation_ResponseAdapter.Payload.obj().nullable().toJson(writer, customScalarAdapters, value.payload)
        }
    }

    object Payload : Adapter<CheckPinCodeMutation.Payload> {
        private val RESPONSE_NAMES = listOf("success")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckPinCodeMutation.Payload {
            var _success: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return CheckPinCodeMutation.Payload(_success)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckPinCodeMutation.Payload) {
            writer.name("success")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }
    }
}
