/*
 * Reads and writes the single hash field of the createOfflineHash result; both directions work
 * inside an object the caller has already opened, since neither method begins or ends one.
 */
package app.graphql.adapters2

import com.elredex.CreateOfflineHashMutation
import app.graphql.api.GraphQlAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Maps the fields of the createOfflineHash object to and from CreateOfflineHashMutation.CreateOfflineHash.
 */
object CreateOfflineHashAdapter : GraphQlAdapter<CreateOfflineHashMutation.CreateOfflineHash> {
    private val RESPONSE_NAMES = listOf("hash")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateOfflineHashMutation.CreateOfflineHash {
        var hash: String? = null
        // Keeps reading while selectName matches "hash" (index 0) and stops on any other result; a
        // missing hash stays null and a repeated one keeps the last value.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            hash = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        return CreateOfflineHashMutation.CreateOfflineHash(hash)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateOfflineHashMutation.CreateOfflineHash) {
        writer.name("hash")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.hash)
    }
}
