/*
 * Defines the UnlinkSocialNetwork mutation for Apollo: the companion holds its text, name and
 * hashed id, serializeVariables writes the chosen provider, and the response is read through
 * UnlinkSocialNetworkMutationAdapter into Data, whose nullable entry carries the success flag.
 */
package app.graphql

import app.graphql.adapters2.UnlinkSocialNetworkMutationAdapter
import app.graphql.api.operationId
import app.network.request.SocialProvider
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class UnlinkSocialNetworkMutation(
    val provider: SocialProvider,
) : Mutation<UnlinkSocialNetworkMutation.Data> {
    /**
     * Hex sha256 of OPERATION_DOCUMENT; editing that text, even its whitespace, changes the id.
     */
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("provider")
        // Writes the enum's raw string directly, for example "facebook" for
        // SocialProvider.facebook, under the name the document declares as $provider.
        writer.value(provider.rawValue)
    }

    override fun adapter(): Adapter<Data> = UnlinkSocialNetworkMutationAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val unlinkSocialNetwork: UnlinkSocialNetwork?,
    ) : Mutation.Data {
        val payload: UnlinkSocialNetwork? get() = unlinkSocialNetwork
    }

    data class UnlinkSocialNetwork(
        val success: Boolean?,
    )

    companion object {
        const val OPERATION_NAME: String = "UnlinkSocialNetwork"

        val OPERATION_DOCUMENT: String = """
        mutation UnlinkSocialNetwork(${'$'}provider: SocialProvider!) {
          unlinkSocialNetwork(provider: ${'$'}provider) {
            success
          }
        }
        """.trimIndent()

        /**
         * Must stay declared after OPERATION_DOCUMENT: companion properties initialize in
         * declaration order, and the document has to be set before it is hashed.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
