package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import graphql.fragment.UserFragment
import type.UserInput
import type.UserInput_InputAdapter

class UpdateNicknameMutation(
    val input: UserInput,
    val userId: Optional<String?> = Optional.Absent,
    val userName: Optional<String?> = Optional.Absent,
    val nickname: Optional<String?> = Optional.Absent,
) : Mutation<UpdateNicknameMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        UserInput_InputAdapter.obj().toJson(writer, customScalarAdapters, input)
        if (userId is Optional.Present) {
            writer.name("userId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, userId)
        }
        if (userName is Optional.Present) {
            writer.name("userName")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, userName)
        }
        if (nickname is Optional.Present) {
            writer.name("nickname")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, nickname)
        }
    }

    override fun adapter(): Adapter<Data> = UpdateNicknameMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val updateNickname: UpdateNickname?,
    ) : Mutation.Data

    data class UpdateNickname(
        val userFragment: UserFragment,
    )

    companion object {
        const val OPERATION_NAME: String = "UpdateNickname"

        val OPERATION_DOCUMENT: String = """
        mutation UpdateNickname(${'$'}input: UserInput, ${'$'}userId: String, ${'$'}userName: String, ${'$'}nickname: String) {
          updateNickname(input: ${'$'}input, userId: ${'$'}userId, userName: ${'$'}userName, nickname: ${'$'}nickname) {
            ...UserFragment
          }
        }
        
        fragment UserFragment on User {
          id
          email
          firstName
          lastName
          nickname
          dateOfBirth
          citizenship
          country {
            code
            name
          }
          city
          address
          phone
          tin
          isPersonalInfoFilled
          verificationFlowType
          isVerified
          gracePeriodDaysLeft
          isSwapFree
          partnerCode
          partner {
            link
            balance
            clients
            total
          }
          socialNetworks
          photo {
            url
            pending
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object UpdateNicknameMutation_ResponseAdapter {
    object Data : Adapter<UpdateNicknameMutation.Data> {
        private val RESPONSE_NAMES = listOf("updateNickname")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateNicknameMutation.Data {
            var _updateNickname: UpdateNicknameMutation.UpdateNickname? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _updateNickname = UpdateNicknameMutation_ResponseAdapter.UpdateNickname.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return UpdateNicknameMutation.Data(_updateNickname)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateNicknameMutation.Data) {
            writer.name("updateNickname")
            UpdateNicknameMutation_ResponseAdapter.UpdateNickname.obj().nullable().toJson(writer, customScalarAdapters, value.updateNickname)
        }
    }

    object UpdateNickname : Adapter<UpdateNicknameMutation.UpdateNickname> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateNicknameMutation.UpdateNickname =
            UpdateNicknameMutation.UpdateNickname(graphql.fragment.UserFragmentImpl_ResponseAdapter.UserFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateNicknameMutation.UpdateNickname) {
            graphql.fragment.UserFragmentImpl_ResponseAdapter.UserFragment.toJson(writer, customScalarAdapters, value.userFragment)
        }
    }
}
