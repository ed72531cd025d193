/*
 * Converts the createUserPasswordRecovery response field to and from ChangePasswordMutation.Data.
 * The nested object is handled by CreateUserPasswordRecoveryAdapter, wrapped as a nullable object
 * adapter. Reading and writing both use the single key createUserPasswordRecovery.
 */
package app.graphql.adapters2

import app.graphql.ChangePasswordMutation
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.api.GraphQlAdapter
import app.graphql.api.GraphQlAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CreateUserPasswordRecoveryMutationAdapter : GraphQlAdapter<ChangePasswordMutation.Data> {
    private val RESPONSE_NAMES = listOf("createUserPasswordRecovery")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangePasswordMutation.Data {
        var value: ChangePasswordMutation.CreateUserPasswordRecovery? = null
        // Index 0 is the only accepted key, and any other result stops reading. If the key is
        // absent, value stays null and Data(null) is returned.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            value =
                GraphQlAdapters.obj(CreateUserPasswordRecoveryAdapter).nullable().fromJson(reader, customScalarAdapters)
        }
        return ChangePasswordMutation.Data(value)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangePasswordMutation.Data) {
        // The key is always written, even when createUserPasswordRecovery is null, and the
        // nullable wrapper then handles the value.
        writer.name("createUserPasswordRecovery")
        GraphQlAdapters.obj(CreateUserPasswordRecoveryAdapter).nullable()
            .toJson(writer, customScalarAdapters, value.createUserPasswordRecovery)
    }
}
