package app.network.response

/**
 * The five password rules, each true when met: length 8 to 15, a lower-case letter, an upper-case
 * letter, a digit, and only Latin letters, digits and special characters.
 */
data class PasswordValidationModel(
    val first: Boolean,
    val second: Boolean,
    val third: Boolean,
    val fourth: Boolean,
    val fifth: Boolean,
    val isButtonContinueClicked: Boolean,
) {
    fun isValid(): Boolean = first && second && third && fourth && fifth

    /** Unmet rules count as errors only once Continue was clicked. */
    fun hasError(): Boolean = isButtonContinueClicked && !isValid()
}
