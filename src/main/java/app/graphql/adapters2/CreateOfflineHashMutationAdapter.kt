/*
 * Converts the createOfflineHash mutation response between JSON and
 * CreateOfflineHashMutation.Data. The one nested object is read and written by
 * CreateOfflineHashAdapter, wrapped as a nullable object adapter, so this adapter only handles the
 * top-level key.
 */
package app.graphql.adapters2

import com.elredex.CreateOfflineHashMutation
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.api.GraphQlAdapter
import app.graphql.api.GraphQlAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CreateOfflineHashMutationAdapter : GraphQlAdapter<CreateOfflineHashMutation.Data> {
    private val RESPONSE_NAMES = listOf("createOfflineHash")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateOfflineHashMutation.Data {
        var value: CreateOfflineHashMutation.CreateOfflineHash? = null
        // The loop runs only while selectName matches createOfflineHash (index 0). Any other
        // result ends it, so a missing key yields Data(null), and a repeated key keeps the last
        // value read.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            value = GraphQlAdapters.obj(CreateOfflineHashAdapter).nullable().fromJson(reader, customScalarAdapters)
        }
        return CreateOfflineHashMutation.Data(value)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateOfflineHashMutation.Data) {
        writer.name("createOfflineHash")
        GraphQlAdapters.obj(CreateOfflineHashAdapter).nullable().toJson(writer, customScalarAdapters, value.createOfflineHash)
    }
}
