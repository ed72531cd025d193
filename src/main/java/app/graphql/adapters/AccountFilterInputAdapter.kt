/*
 * Serializes an AccountFilter as GraphQL input fields. accountId and accountType are written only
 * when Optional.Present, so a filter with both Absent writes no fields at all. Reading is
 * unsupported: fromJson always throws.
 */
package app.graphql.adapters

import app.graphql.types.AccountFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

object AccountFilterInputAdapter : Adapter<AccountFilter> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): AccountFilter = throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AccountFilter,
    ) {
        if (value.accountId is Optional.Present) {
            writer.name("accountId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.accountId)
        }
        if (value.accountType is Optional.Present) {
            writer.name("accountType")
            // present() unwraps the Optional and nullable() turns Present(null) into JSON null. A
            // non-null value is handed on to AccountTypeAdapter.
            AccountTypeAdapter.nullable().present().toJson(writer,
                customScalarAdapters,
                value.accountType)
        }
    }
}
