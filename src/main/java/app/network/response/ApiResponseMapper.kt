package app.network.response

import app.network.result.ApiResult
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error
import java.util.Locale

/**
 * Reads server responses and errors. A rejected input field comes as an error whose extensions
 * name the field ("field"); its message is kept under that key, other messages under [GENERAL_ERROR].
 */
object ApiResponseMapper {
    const val GENERAL_ERROR = "error"
    const val CLIENT_APPLICATION = "JM_Android/example.user.trading/5.1"

    /**
     * Success when the response has no errors and the payload is there; otherwise the errors by
     * field. The extensions of the response and of every error are merged.
     */
    fun mapResponse(response: ApolloResponse<*>, payload: Any?): ApiResult {
        val extensions = response.extensions + response.errors.orEmpty()
            .flatMap { it.extensions.orEmpty().entries }
            .associate { it.key to it.value }
        val errors = mapErrors(response.errors)
        return if (errors.isEmpty() && payload != null) {
            ApiResult.Success(data = response.data, extensions = extensions)
        } else {
            ApiResult.Failure(
                errors = errors.ifEmpty { mapOf(GENERAL_ERROR to "") },
                extensions = extensions,
            )
        }
    }

    fun mapErrors(errors: List<Error>?): Map<String, String> = errors.orEmpty().groupBy({ error ->
        error.extensions?.get("field") as? String ?: GENERAL_ERROR
    }, { error -> error.message }).mapValues { (_, messages) ->
        messages.joinToString("\n")
    }

    /** All messages in one text, one a line. */
    fun mapErrors(errors: Map<String, String>): String = toErrorMessage(errors)

    fun toErrorMessage(errors: Map<String, String>?): String =
        errors.orEmpty().values.filter { it.isNotBlank() }.joinToString("\n")

    /** The messages of the given fields first, in that order, then the rest. */
    fun buildErrorMessage(sortedErrorFields: List<String>, error: Map<String, String>): String {
        val sorted = sortedErrorFields.mapNotNull { error[it] } + error.filterKeys { it !in sortedErrorFields }.values
        return sorted.filter { it.isNotBlank() }.joinToString("\n")
    }

    /** The messages not shown at the given fields. */
    fun formatErrors(fields: List<String>, errors: Map<String, String>): String =
        toErrorMessage(errors.filterKeys { it !in fields })

    fun formatBalance(balance: Double?, currency: String?): String =
        String.format(Locale.US, "%,.2f %s", balance ?: 0.0, currency.orEmpty()).trim()

    fun userAgentSuffix(): String = CLIENT_APPLICATION

    fun validatePassword(password: String, isButtonContinueClicked: Boolean): PasswordValidationModel =
        PasswordValidationModel(
            first = password.length in 8..15,
            second = password.any { it in 'a'..'z' },
            third = password.any { it in 'A'..'Z' },
            fourth = password.any { it.isDigit() },
            fifth = password.isNotEmpty() && password.all { it.code in 33..126 },
            isButtonContinueClicked = isButtonContinueClicked,
        )
}
