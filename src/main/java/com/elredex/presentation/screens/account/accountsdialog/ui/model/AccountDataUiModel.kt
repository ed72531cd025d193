package com.elredex.presentation.screens.account.accountsdialog.ui.model

import androidx.annotation.ColorRes

/**
 * One account row of the accounts dialog.
 */
data class AccountDataUiModel(
    val id: String,
    val accountNumber: String,
    val serverType: String,
    @ColorRes val serverTypeBackgroundColor: Int,
    @ColorRes val serverTypeTextColor: Int,
    val platform: String,
    val needShowPlatform: Boolean,
    val accountType: String,
    val balance: Double?,
    val currency: String?,
    val isSelectedAccount: Boolean
)
