/*
 * Converts the createUserPasswordRecovery result of the password change to and from its one
 * nullable success flag; the surrounding JSON object is opened and closed by the caller, not here.
 */
package app.graphql.adapters2

import app.graphql.ChangePasswordMutation
import app.graphql.api.GraphQlAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Maps the fields of the createUserPasswordRecovery object to and from ChangePasswordMutation.CreateUserPasswordRecovery.
 */
object CreateUserPasswordRecoveryAdapter : GraphQlAdapter<ChangePasswordMutation.CreateUserPasswordRecovery> {
    private val RESPONSE_NAMES = listOf("success")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePasswordMutation.CreateUserPasswordRecovery {
        var success: Boolean? = null
        // Loops only while the next name is "success", index 0 of RESPONSE_NAMES; if it never
        // appears the result holds null, not false.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        }
        return ChangePasswordMutation.CreateUserPasswordRecovery(success)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePasswordMutation.CreateUserPasswordRecovery) {
        writer.name("success")
        // A null success is written as JSON null through the nullable adapter.
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
}
