/*
 * Builds the variables of the sign-in mutation as one "input" object: the constructor stores its
 * arguments under the input field names, and serializeVariables opens that object and lets
 * CustomScalarInputAdapter write into it.
 */
package app.graphql.inputs

import app.graphql.adapters.CustomScalarInputAdapter
import app.network.request.Platform
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.elredex.SigninUserMutation

/**
 * The SigninUser mutation with its variables: the input object {email, password, sessionType,
 * clientIdentifier}.
 */
class SignInMutation(
    usernameOrEmail: String,
    val password: String,
    platform: Platform,
    deviceId: String,
) : SigninUserMutation() {
    val email: String = usernameOrEmail
    val sessionType: Platform = platform
    val clientIdentifier: String = deviceId

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        // The helper runs between beginObject and endObject, so whatever it writes lands inside
        // "input"; the two calls must stay paired.
        writer.beginObject()
        CustomScalarInputAdapter.writeTransferInput(writer, customScalarAdapters, this)
        writer.endObject()
    }
}
