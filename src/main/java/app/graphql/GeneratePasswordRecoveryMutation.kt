/*
 * Subclasses GenerateUserPasswordRecoveryPincodeMutation only to supply its variables. The request
 * is written as input through AccountInputAdapter, the same adapter ChangePasswordMutation uses
 * for its request.
 */
package app.graphql

import app.graphql.adapters.AccountInputAdapter
import app.graphql.types.PasswordRecoveryRequest
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.elredex.GenerateUserPasswordRecoveryPincodeMutation

/**
 * The GenerateUserPasswordRecoveryPincode mutation with its input.
 */
class GeneratePasswordRecoveryMutation(
    val request: PasswordRecoveryRequest,
) : GenerateUserPasswordRecoveryPincodeMutation() {
    /**
     * This is the only override, so the document, name and reply handling all come from the
     * parent.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        AccountInputAdapter.obj().toJson(writer, customScalarAdapters, request)
    }
}
