package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.UserFragment
import type.UserInput
import type.UserInput_InputAdapter

class GetUserQuery(
    val input: UserInput,
) : Query<GetUserQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        UserInput_InputAdapter.obj().toJson(writer, customScalarAdapters, input)
    }

    override fun adapter(): Adapter<Data> = GetUserQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val user: User?,
    ) : Query.Data

    data class User(
        val userFragment: UserFragment,
    )

    companion object {
        const val OPERATION_NAME: String = "GetUser"

        val OPERATION_DOCUMENT: String = """
        query GetUser(${'$'}input: UserInput) {
          user(input: ${'$'}input) {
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

object GetUserQuery_ResponseAdapter {
    object Data : Adapter<GetUserQuery.Data> {
        private val RESPONSE_NAMES = listOf("user")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserQuery.Data {
            var _user: GetUserQuery.User? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _user = GetUserQuery_ResponseAdapter.User.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GetUserQuery.Data(_user)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserQuery.Data) {
            writer.name("user")
            GetUserQuery_ResponseAdapter.User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
        }
    }

    object User : Adapter<GetUserQuery.User> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserQuery.User =
            GetUserQuery.User(graphql.fragment.UserFragmentImpl_ResponseAdapter.UserFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserQuery.User) {
            graphql.fragment.UserFragmentImpl_ResponseAdapter.UserFragment.toJson(writer, customScalarAdapters, value.userFragment)
        }
    }
}
