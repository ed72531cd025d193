package model

import androidx.annotation.ColorRes

/**
 * The five password rules under a password field: each row's text and colours, and whether the
 * rows are shown at all. Null colours leave the row as the layout draws it.
 */
data class PasswordConditionUiModel(
    val visible: Boolean = false,
    val first: PasswordConditionItem = PasswordConditionItem(),
    val second: PasswordConditionItem = PasswordConditionItem(),
    val third: PasswordConditionItem = PasswordConditionItem(),
    val fourth: PasswordConditionItem = PasswordConditionItem(),
    val fifth: PasswordConditionItem = PasswordConditionItem(),
) {
    val isHidden: Boolean get() = !visible

    data class PasswordConditionItem(
        val text: String = "",
        @ColorRes val iconColor: Int? = null,
        @ColorRes val textColor: Int? = null,
    )
}
