package com.elredex

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.UserFragment

/**
 * Sign-in with a Google or Facebook token. The variables come from
 * [app.graphql.inputs.SignInSocialNetworkMutation].
 */
abstract class SignInSocialNetworkUserMutation : Mutation<SignInSocialNetworkUserMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = SignInSocialNetworkUserMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val payload: Payload?,
    ) : Mutation.Data

    data class Payload(
        val accessToken: String?,
        val refreshToken: String?,
        val user: User?,
    )

    data class User(
        val userFragment: UserFragment,
    )

    companion object {
        const val OPERATION_NAME: String = "SignInSocialNetworkUser"

        val OPERATION_DOCUMENT: String = """
        mutation SignInSocialNetworkUser(${'$'}input: SocialSignInInput!) {
          payload: signInSocialNetworkUser(input: ${'$'}input) {
            accessToken
            refreshToken
            user {
              ...UserFragment
            }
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

object SignInSocialNetworkUserMutation_ResponseAdapter {
    object Data : Adapter<SignInSocialNetworkUserMutation.Data> {
        private val RESPONSE_NAMES = listOf("payload")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInSocialNetworkUserMutation.Data {
            var _payload: SignInSocialNetworkUserMutation.Payload? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _payload = SignInSocialNetworkUserMutation_ResponseAdapter.Payload.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SignInSocialNetworkUserMutation.Data(_payload)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInSocialNetworkUserMutation.Data) {
            writer.name("payload")
            SignInSocialNetworkUserMutation_ResponseAdapter.Payload.obj().nullable().toJson(writer, customScalarAdapters, value.payload)
        }
    }

    object Payload : Adapter<SignInSocialNetworkUserMutation.Payload> {
        private val RESPONSE_NAMES = listOf("accessToken", "refreshToken", "user")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInSocialNetworkUserMutation.Payload {
            var _accessToken: String? = null
            var _refreshToken: String? = null
            var _user: SignInSocialNetworkUserMutation.User? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _accessToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _refreshToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _user = SignInSocialNetworkUserMutation_ResponseAdapter.User.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SignInSocialNetworkUserMutation.Payload(_accessToken, _refreshToken, _user)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInSocialNetworkUserMutation.Payload) {
            writer.name("accessToken")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
            writer.name("refreshToken")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
            writer.name("user")
            SignInSocialNetworkUserMutation_ResponseAdapter.User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
        }
    }

    object User : Adapter<SignInSocialNetworkUserMutation.User> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInSocialNetworkUserMutation.User =
            SignInSocialNetworkUserMutation.User(graphql.fragment.UserFragmentImpl_ResponseAdapter.UserFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInSocialNetworkUserMutation.User) {
            graphql.fragment.UserFragmentImpl_ResponseAdapter.UserFragment.toJson(writer, customScalarAdapters, value.userFragment)
        }
    }
}
