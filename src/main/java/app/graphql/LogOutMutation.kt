package app.graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class LogOutMutation : Mutation<LogOutMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<Data> = LogOutMutation_ResponseAdapter.Data.obj()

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
        const val OPERATION_NAME: String = "LogOut"

        val OPERATION_DOCUMENT: String = """
        mutation LogOut {
          payload: logout {
            success
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object LogOutMutation_ResponseAdapter {
    object Data : Adapter<LogOutMutation.Data> {
        private val RESPONSE_NAMES = listOf("payload")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogOutMutation.Data {
            var _payload: LogOutMutation.Payload? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _payload = LogOutMutation_ResponseAdapter.Payload.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return LogOutMutation.Data(_payload)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LogOutMutation.Data) {
            writer.name("payload")
            LogOutMutation_ResponseAdapter.Payload.obj().nullable().toJson(writer, customScalarAdapters, value.payload)
        }
    }

    object Payload : Adapter<LogOutMutation.Payload> {
        private val RESPONSE_NAMES = listOf("success")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogOutMutation.Payload {
            var _success: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return LogOutMutation.Payload(_success)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LogOutMutation.Payload) {
            writer.name("success")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }
    }
}
