/*
 * Holds the four display strings for the page shown when there are no accounts; each defaults to
 * empty.
 */
package com.elredex.presentation.screens.account.accountsdialog.ui.model

data class AccountsCreateUiModel(
    val createNewAccountTitle: String = "",
    val createNewAccountSubtitle: String = "",
    val buttonCreateRealAccountLabel: String = "",
    val buttonCreateDemoAccountLabel: String = ""
)
