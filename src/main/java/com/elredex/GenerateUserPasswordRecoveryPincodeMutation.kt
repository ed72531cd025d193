package com.elredex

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
 * Sends a confirmation code for a password change. The variables come from
 * [app.graphql.GeneratePasswordRecoveryMutation].
 */
abstract class GenerateUserPasswordRecoveryPincodeMutation : Mutation<GenerateUserPasswordRecoveryPincodeMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = GenerateUserPasswordRecoveryPincodeMutation_ResponseAdapter.Data.obj()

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
        const val OPERATION_NAME: String = "GenerateUserPasswordRecoveryPincode"

        val OPERATION_DOCUMENT: String = """
        mutation GenerateUserPasswordRecoveryPincode(${'$'}input: PasswordRecoveryInput!) {
          payload: generateUserPasswordRecoveryPincode(input: ${'$'}input) {
            success
            sendTo
            remainingSeconds
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object GenerateUserPasswordRecoveryPincodeMutation_ResponseAdapter {
    object Data : Adapter<GenerateUserPasswordRecoveryPincodeMutation.Data> {
        private val RESPONSE_NAMES = listOf("payload")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GenerateUserPasswordRecoveryPincodeMutation.Data {
            var _payload: GenerateUserPasswordRecoveryPincodeMutation.Payload? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _payload = GenerateUserPasswordRecoveryPincodeMutation_ResponseAdapter.Payload.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GenerateUserPasswordRecoveryPincodeMutation.Data(_payload)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GenerateUserPasswordRecoveryPincodeMutation.Data) {
            writer.name("payload")
            GenerateUserPasswordRecoveryPincodeMutation_ResponseAdapter.Payload.obj().nullable().toJson(writer, customScalarAdapters, value.payload)
        }
    }

    object Payload : Adapter<GenerateUserPasswordRecoveryPincodeMutation.Payload> {
        private val RESPONSE_NAMES = listOf("success", "sendTo", "remainingSeconds")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GenerateUserPasswordRecoveryPincodeMutation.Payload {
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
            return GenerateUserPasswordRecoveryPincodeMutation.Payload(_success, _sendTo, _remainingSeconds)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GenerateUserPasswordRecoveryPincodeMutation.Payload) {
            writer.name("success")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
            writer.name("sendTo")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.sendTo)
            writer.name("remainingSeconds")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.remainingSeconds)
        }
    }
}
