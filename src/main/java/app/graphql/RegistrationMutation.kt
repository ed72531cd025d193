/*
 * Subclasses RegistrationTraderMutation only to supply its variables, writing the registration
 * request as the single input variable through RegistrationInputAdapter.
 */
package app.graphql

import app.graphql.adapters.RegistrationInputAdapter
import app.network.request.RegistrationRequest
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.elredex.RegistrationTraderMutation

/**
 * The RegistrationTrader mutation with its input.
 */
class RegistrationMutation(
    val payload: RegistrationRequest,
) : RegistrationTraderMutation() {
    /**
     * This is the only override, so the document, name and reply handling all come from the parent
     * class.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        RegistrationInputAdapter.obj().toJson(writer, customScalarAdapters, payload)
    }
}
