/*
 * Texts and button action of the stub for an empty positions list; it is hidden by default.
 */
package com.elredex.presentation.screens.account.accountmain.ui.model

data class AccountPositionsStubUiModel(
    val needShow: Boolean = false,
    val stubTitle: String = "",
    val stubDescription: String = "",
    val stubButton: String = "",
    val stubButtonType: AccountDealsStubButtonType = AccountDealsStubButtonType.NONE
)
