/*
 * Converts the unlinkSocialNetwork mutation response between JSON and
 * UnlinkSocialNetworkMutation.Data. The nested object is delegated to UnlinkSocialNetworkAdapter
 * through a nullable object adapter, so this adapter only handles the single top-level key.
 */
package app.graphql.adapters2

import app.graphql.UnlinkSocialNetworkMutation
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.api.GraphQlAdapter
import app.graphql.api.GraphQlAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UnlinkSocialNetworkMutationAdapter : GraphQlAdapter<UnlinkSocialNetworkMutation.Data> {
    private val RESPONSE_NAMES = listOf("unlinkSocialNetwork")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlinkSocialNetworkMutation.Data {
        var value: UnlinkSocialNetworkMutation.UnlinkSocialNetwork? = null
        // The loop continues only while the next selected name is unlinkSocialNetwork. An absent
        // key leaves value null, and a duplicate key keeps the last value.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            value = GraphQlAdapters.obj(UnlinkSocialNetworkAdapter).nullable().fromJson(reader, customScalarAdapters)
        }
        return UnlinkSocialNetworkMutation.Data(value)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlinkSocialNetworkMutation.Data) {
        // The key is written unconditionally, and the nullable adapter then handles a null
        // unlinkSocialNetwork.
        writer.name("unlinkSocialNetwork")
        GraphQlAdapters.obj(UnlinkSocialNetworkAdapter).nullable().toJson(writer, customScalarAdapters, value.unlinkSocialNetwork)
    }
}
