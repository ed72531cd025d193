/*
 * Runs the UpdateNickname mutation with a UserInput object and three optional strings, and reads
 * the nullable result through the UserFragment response adapter. serializeVariables always writes
 * input through UserInput_InputAdapter wrapped in obj(). It adds userId, userName and nickname
 * only when each is Present. The document carries the UserFragment definition that its selection
 * spreads.
 */
package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import graphql.fragment.UserFragment
import graphql.fragment.UserFragmentField
import graphql.fragment.UserFragmentImpl_ResponseAdapter
import type.UserInput
import type.UserInput_InputAdapter

class UpdateNicknameMutation(
    val input: UserInput,
    val userId: Optional<String?> = Optional.Absent,
    val userName: Optional<String?> = Optional.Absent,
    val nickname: Optional<String?> = Optional.Absent,
) : Mutation<UpdateNicknameMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * input is non-null in Kotlin, so it is always written, even though the document declares
     * $input as nullable UserInput.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        UserInput_InputAdapter.obj().toJson(writer, customScalarAdapters, input)
        // Each optional is handled the same way: Absent omits the variable and Present(null)
        // writes an explicit null. For example, passing only nickname = Optional.Present("n")
        // writes input and nickname.
        if (userId is Optional.Present) {
            writer.name("userId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, userId)
        }
        if (userName is Optional.Present) {
            writer.name("userName")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, userName)
        }
        if (nickname is Optional.Present) {
            writer.name("nickname")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, nickname)
        }
    }

    /**
     * A null updateNickname in the reply becomes Data(updateNickname = null).
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("updateNickname", UserFragmentImpl_ResponseAdapter.Field.obj().nullable(), ::Data, Data::updateNickname).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val updateNickname: UserFragmentField?,
    ) : Mutation.Data

    companion object {
        const val OPERATION_NAME: String = "UpdateNickname"

        /**
         * UserFragment.FRAGMENT_DEFINITION is appended because the selection spreads
         * ...UserFragment, and the document must define every fragment it uses.
         */
        val OPERATION_DOCUMENT: String = """
        mutation UpdateNickname(${'$'}input: UserInput, ${'$'}userId: String, ${'$'}userName: String, ${'$'}nickname: String) {
          updateNickname(input: ${'$'}input, userId: ${'$'}userId, userName: ${'$'}userName, nickname: ${'$'}nickname) {
            ...UserFragment
          }
        }
        """.trimIndent() + "\n\n" + UserFragment.FRAGMENT_DEFINITION

        /**
         * This is computed after the document, so it covers the appended fragment text as well.
         */
        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}
