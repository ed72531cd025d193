package apierrors

import app.network.response.ApiResponseMapper

/** The error messages in one text, one a line. */
fun Map<String, String>?.toErrorMessage(): String = ApiResponseMapper.toErrorMessage(this)

fun Map<String, String>?.toErrorMessages(): String = ApiResponseMapper.toErrorMessage(this)

/** An error to show; nothing when there is none. */
fun String?.toErrorText(): String = this.orEmpty()

/** The message of the first of the given fields that has one. */
fun getFieldError(fields: List<String>, errors: Map<String, String>?): String =
    fields.firstNotNullOfOrNull { errors?.get(it) }.orEmpty()
