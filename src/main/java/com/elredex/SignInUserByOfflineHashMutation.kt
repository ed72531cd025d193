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
 * Sign-in with the PIN or biometric secret and its offline hash. The variables come from
 * [app.graphql.SignInOfflineHashMutation].
 */
abstract class SignInUserByOfflineHashMutation : Mutation<SignInUserByOfflineHashMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = SignInUserByOfflineHashMutation_ResponseAdapter.Data.obj()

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
        const val OPERATION_NAME: String = "SignInUserByOfflineHash"

        val OPERATION_DOCUMENT: String = """
        mutation SignInUserByOfflineHash(${'$'}packageId: String!, ${'$'}deviceId: String!, ${'$'}offlineHash: String!) {
          payload: signInUserByOfflineHash(packageId: ${'$'}packageId, deviceId: ${'$'}deviceId, offlineHash: ${'$'}offlineHash) {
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

object SignInUserByOfflineHashMutation_ResponseAdapter {
    object Data : Adapter<SignInUserByOfflineHashMutation.Data> {
        private val RESPONSE_NAMES = listOf("payload")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInUserByOfflineHashMutation.Data {
            var _payload: SignInUserByOfflineHashMutation.Payload? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _payload = SignInUserByOfflineHashMutation_ResponseAdapter.Payload.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SignInUserByOfflineHashMutation.Data(_payload)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInUserByOfflineHashMutation.Data) {
            writer.name("payload")
            SignInUserByOfflineHashMutation_ResponseAdapter.Payload.obj().nullable().toJson(writer, customScalarAdapters, value.payload)
        }
    }

    object Payload : Adapter<SignInUserByOfflineHashMutation.Payload> {
        private val RESPONSE_NAMES = listOf("accessToken", "refreshToken", "user")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInUserByOfflineHashMutation.Payload {
            var _accessToken: String? = null
            var _refreshToken: String? = null
            var _user: SignInUserByOfflineHashMutation.User? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _accessToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _refreshToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _user = SignInUserByOfflineHashMutation_ResponseAdapter.User.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SignInUserByOfflineHashMutation.Payload(_accessToken, _refreshToken, _user)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInUserByOfflineHashMutation.Payload) {
            writer.name("accessToken")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
            writer.name("refreshToken")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
            writer.name("user")
            SignInUserByOfflineHashMutation_ResponseAdapter.User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
        }
    }

    object User : Adapter<SignInUserByOfflineHashMutation.User> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInUserByOfflineHashMutation.User =
            SignInUserByOfflineHashMutation.User(graphql.fragment.UserFragmentImpl_ResponseAdapter.UserFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInUserByOfflineHashMutation.User) {
            graphql.fragment.UserFragmentImpl_ResponseAdapter.UserFragment.toJson(writer, customScalarAdapters, value.userFragment)
        }
    }
}
