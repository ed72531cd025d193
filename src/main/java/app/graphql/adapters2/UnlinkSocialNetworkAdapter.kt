/*
 * Maps the unlinkSocialNetwork result object, which holds only a nullable success flag, to and
 * from UnlinkSocialNetworkMutation.UnlinkSocialNetwork; opening and closing the object is left to
 * the caller.
 */
package app.graphql.adapters2

import app.graphql.UnlinkSocialNetworkMutation
import app.graphql.api.GraphQlAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Maps the fields of the unlinkSocialNetwork object to and from UnlinkSocialNetworkMutation.UnlinkSocialNetwork.
 */
object UnlinkSocialNetworkAdapter : GraphQlAdapter<UnlinkSocialNetworkMutation.UnlinkSocialNetwork> {
    private val RESPONSE_NAMES = listOf("success")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlinkSocialNetworkMutation.UnlinkSocialNetwork {
        var success: Boolean? = null
        // selectName gives 0 only for "success"; any other result ends the loop, so an absent
        // field leaves success null and a repeated one keeps the last value read.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        }
        return UnlinkSocialNetworkMutation.UnlinkSocialNetwork(success)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlinkSocialNetworkMutation.UnlinkSocialNetwork) {
        writer.name("success")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
}
