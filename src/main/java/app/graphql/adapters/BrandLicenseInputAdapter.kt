/*
 * Serializes a LicenceKey as input fields: two required strings, brandKey then licenseKey.
 * fromJson always throws, so the adapter serves outgoing data only, such as licenseParams in
 * RegistrationInputAdapter, where obj() supplies the surrounding braces.
 */
package app.graphql.adapters

import app.network.request.LicenceKey
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BrandLicenseInputAdapter : Adapter<LicenceKey> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): LicenceKey = throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LicenceKey,
    ) {
        // Both keys are always written, and StringAdapter requires them to be non-null.
        writer.name("brandKey")
        StringAdapter.toJson(writer, customScalarAdapters, value.brandKey)
        writer.name("licenseKey")
        StringAdapter.toJson(writer, customScalarAdapters, value.licenseKey)
    }
}
