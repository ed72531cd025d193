package app.graphql

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.elredex.SignInUserByOfflineHashMutation

/**
 * The SignInUserByOfflineHash mutation with its variables: the secret (packageId), the device id and
 * the offline hash created for them.
 */
class SignInOfflineHashMutation(
    val packageId: String,
    val deviceId: String,
    val offlineHash: String,
) : SignInUserByOfflineHashMutation() {
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("packageId")
        StringAdapter.toJson(writer, customScalarAdapters, packageId)
        writer.name("deviceId")
        StringAdapter.toJson(writer, customScalarAdapters, deviceId)
        writer.name("offlineHash")
        StringAdapter.toJson(writer, customScalarAdapters, offlineHash)
    }
}
