/*
 * Serialises the user selector into a GraphQL input object, writing only the fields that were
 * explicitly given.
 */
package type

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

/** Selects a user by id or e-mail; with neither, the signed-in user. */
data class UserInput(
    val id: Optional<String?> = Optional.Absent,
    val email: Optional<String?> = Optional.Absent,
)

object UserInput_InputAdapter : Adapter<UserInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserInput =
        throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserInput) {
        // Absent means the field is left out, while Present(null) writes an explicit null.
        // Example: UserInput() writes an empty object, and UserInput(id = Optional.present("7"))
        // writes only id.
        if (value.id is Optional.Present) {
            writer.name("id")
            // present() adapts the Optional wrapper, unwrapping the value before the nullable
            // string adapter writes it.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.id)
        }
        if (value.email is Optional.Present) {
            writer.name("email")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.email)
        }
    }
}
