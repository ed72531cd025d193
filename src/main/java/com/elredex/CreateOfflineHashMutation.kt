/*
 * Defines the GraphQL mutation that asks the server for an offline hash, given an authorization
 * type, a device id and a package id. The companion holds the operation text, its name and an id
 * computed from that text. serializeVariables writes the three variables the text declares. The
 * response is read through CreateOfflineHashMutationAdapter into Data, whose only content is the
 * returned hash.
 */
package com.elredex

import app.graphql.adapters2.CreateOfflineHashMutationAdapter
import app.graphql.api.operationId
import app.network.request.AuthorizationType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Creates the offline hash of a PIN or biometric secret (packageId) on this device.
 */
class CreateOfflineHashMutation(
    val authorizationType: AuthorizationType,
    val deviceId: String,
    val packageId: String,
) : Mutation<CreateOfflineHashMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("authorizationType")
        // The enum is sent as its rawValue string, while the two plain strings go through
        // StringAdapter.
        writer.value(authorizationType.rawValue)
        writer.name("deviceId")
        StringAdapter.toJson(writer, customScalarAdapters, deviceId)
        writer.name("packageId")
        StringAdapter.toJson(writer, customScalarAdapters, packageId)
    }

    override fun adapter(): Adapter<Data> = CreateOfflineHashMutationAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val createOfflineHash: CreateOfflineHash?,
    ) : Mutation.Data {
        // Gives this result the same payload name that the other mutations' Data classes expose.
        val payload: CreateOfflineHash? get() = createOfflineHash
    }

    data class CreateOfflineHash(
        val hash: String?,
    )

    companion object {
        const val OPERATION_NAME: String = "CreateOfflineHash"

        /**
         * Each ${'$'} yields a literal dollar sign, so Kotlin does not read $authorizationType or
         * the others as string templates.
         */
        val OPERATION_DOCUMENT: String = """
        mutation CreateOfflineHash(${'$'}authorizationType: AuthorizationType!, ${'$'}deviceId: String!, ${'$'}packageId: String!) {
          createOfflineHash(authorizationType: ${'$'}authorizationType, deviceId: ${'$'}deviceId, packageId: ${'$'}packageId) {
            hash
          }
        }
        """.trimIndent()

        /**
         * Derived from the document text, so any edit to OPERATION_DOCUMENT changes id().
         * Companion properties are initialized in order, so this line must stay below
         * OPERATION_DOCUMENT; above it, it would read null.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
