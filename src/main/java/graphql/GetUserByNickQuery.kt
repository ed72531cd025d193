package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.UserFragment

class GetUserByNickQuery(
    val nick: String,
) : Query<GetUserByNickQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("nick")
        StringAdapter.toJson(writer, customScalarAdapters, nick)
    }

    override fun adapter(): Adapter<Data> = GetUserByNickQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val userByNick: UserByNick?,
    ) : Query.Data

    data class UserByNick(
        val userFragment: UserFragment,
    )

    companion object {
        const val OPERATION_NAME: String = "GetUserByNick"

        val OPERATION_DOCUMENT: String = """
        query GetUserByNick(${'$'}nick: String!) {
          userByNick(nick: ${'$'}nick) {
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

object GetUserByNickQuery_ResponseAdapter {
    object Data : Adapter<GetUserByNickQuery.Data> {
        private val RESPONSE_NAMES = listOf("userByNick")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserByNickQuery.Data {
            var _userByNick: GetUserByNickQuery.UserByNick? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _userByNick = GetUserByNickQuery_ResponseAdapter.UserByNick.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GetUserByNickQuery.Data(_userByNick)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserByNickQuery.Data) {
            writer.name("userByNick")
            GetUserByNickQuery_ResponseAdapter.UserByNick.obj().nullable().toJson(writer, customScalarAdapters, value.userByNick)
        }
    }

    object UserByNick : Adapter<GetUserByNickQuery.UserByNick> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserByNickQuery.UserByNick =
            GetUserByNickQuery.UserByNick(graphql.fragment.UserFragmentImpl_ResponseAdapter.UserFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserByNickQuery.UserByNick) {
            graphql.fragment.UserFragmentImpl_ResponseAdapter.UserFragment.toJson(writer, customScalarAdapters, value.userFragment)
        }
    }
}
