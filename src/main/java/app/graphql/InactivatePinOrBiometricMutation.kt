package app.graphql

import app.graphql.api.operationId
import app.network.request.AuthorizationType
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

class InactivatePinOrBiometricMutation(
    val authorizationType: AuthorizationType,
    val deviceId: String,
) : Mutation<InactivatePinOrBiometricMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("authorizationType")
        writer.value(authorizationType.rawValue)
        writer.name("deviceId")
        StringAdapter.toJson(writer, customScalarAdapters, deviceId)
    }

    override fun adapter(): Adapter<Data> = InactivatePinOrBiometricMutation_ResponseAdapter.Data.obj()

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
        const val OPERATION_NAME: String = "InactivatePinOrBiometric"

        val OPERATION_DOCUMENT: String = """
        mutation InactivatePinOrBiometric(${'$'}authorizationType: AuthorizationType!, ${'$'}deviceId: String!) {
          payload: inactivatePinOrBiometric(authorizationType: ${'$'}authorizationType, deviceId: ${'$'}deviceId) {
            success
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object InactivatePinOrBiometricMutation_ResponseAdapter {
    object Data : Adapter<InactivatePinOrBiometricMutation.Data> {
        private val RESPONSE_NAMES = listOf("payload")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InactivatePinOrBiometricMutation.Data {
            var _payload: InactivatePinOrBiometricMutation.Payload? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _payload = InactivatePinOrBiometricMutation_ResponseAdapter.Payload.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return InactivatePinOrBiometricMutation.Data(_payload)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InactivatePinOrBiometricMutation.Data) {
            writer.name("payload")
            InactivatePinOrBiometricMutation_ResponseAdapter.Payload.obj().nullable().toJson(writer, customScalarAdapters, value.payload)
        }
    }

    object Payload : Adapter<InactivatePinOrBiometricMutation.Payload> {
        private val RESPONSE_NAMES = listOf("success")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InactivatePinOrBiometricMutation.Payload {
            var _success: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return InactivatePinOrBiometricMutation.Payload(_success)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InactivatePinOrBiometricMutation.Payload) {
            writer.name("success")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }
    }
}
