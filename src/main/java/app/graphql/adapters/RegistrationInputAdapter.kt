/*
 * Serializes a RegistrationRequest as a GraphQL input object. Reading is unsupported and fromJson
 * always throws. agreement, country, email and password are always written, and the other fields
 * only when Optional.Present. networkParams and licenseParams are nested input objects. They are
 * written by SocialLoginInputAdapter and BrandLicenseInputAdapter wrapped with obj(), which opens
 * and closes a JSON object around those adapters' field-only output.
 */
package app.graphql.adapters

import app.network.request.RegistrationRequest
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

object RegistrationInputAdapter : Adapter<RegistrationRequest> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): RegistrationRequest = throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RegistrationRequest,
    ) {
        if (value.clientMutationId is Optional.Present) {
            writer.name("clientMutationId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
        }
        if (value.sessionType is Optional.Present) {
            writer.name("sessionType")
            // With nullable().present(), Present(null) sends sessionType as JSON null, and Absent
            // leaves the key out.
            PlatformAdapter.nullable().present().toJson(writer,
                customScalarAdapters,
                value.sessionType)
        }
        // agreement is a required Boolean written as true or false. The three strings after it are
        // also required.
        writer.name("agreement")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.agreement)
        writer.name("country")
        StringAdapter.toJson(writer, customScalarAdapters, value.country)
        writer.name("email")
        StringAdapter.toJson(writer, customScalarAdapters, value.email)
        writer.name("password")
        StringAdapter.toJson(writer, customScalarAdapters, value.password)
        if (value.networkParams is Optional.Present) {
            writer.name("networkParams")
            // obj() puts the nested fields in braces, and nullable() and present() handle the
            // Optional. Absent omits networkParams, Present(null) writes null, and
            // Present(credentials) writes an object holding provider plus whichever tokens are
            // present.
            SocialLoginInputAdapter.obj().nullable().present().toJson(writer,
                customScalarAdapters,
                value.networkParams)
        }
        if (value.licenseParams is Optional.Present) {
            writer.name("licenseParams")
            // licenseParams gets the same wrapping, so a Present LicenceKey becomes {"brandKey":
            // ..., "licenseKey": ...}.
            BrandLicenseInputAdapter.obj().nullable().present().toJson(writer,
                customScalarAdapters,
                value.licenseParams)
        }
        // Both trailing strings are optional and independent of each other.
        if (value.clientIdentifier is Optional.Present) {
            writer.name("clientIdentifier")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientIdentifier)
        }
        if (value.referrerPartnerCode is Optional.Present) {
            writer.name("referrerPartnerCode")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.referrerPartnerCode)
        }
    }
}
