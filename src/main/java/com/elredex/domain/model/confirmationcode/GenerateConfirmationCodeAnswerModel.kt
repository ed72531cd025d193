package com.elredex.domain.model.confirmationcode

/**
 * A confirmation code was sent (to sendTo) or not; retryAfter is the seconds until another can be
 * asked for.
 */
data class GenerateConfirmationCodeAnswerModel(
    val success: Boolean,
    val sendTo: String?,
    val retryAfter: Int?,
    val errorMessage: String? = null,
) {
    val hasError: Boolean get() = !success
    val secondsToExpire: Int get() = retryAfter ?: 0
}
