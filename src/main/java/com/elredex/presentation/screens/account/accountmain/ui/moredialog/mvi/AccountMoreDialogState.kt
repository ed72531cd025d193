/*
 * Labels of the more dialog's two rows and whether each is shown; both start hidden with empty
 * text.
 */
package com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi

import com.elredex.presentation.base.mvi.State

data class AccountMoreDialogState(
    val accountInternalTransferTitle: String = "",
    val accountSettingsTitle: String = "",
    val needShowInternalTransfer: Boolean = false,
    val needShowAccountSettings: Boolean = false
) : State
