/*
 * Choices the more dialog returns: account settings or internal transfer.
 */
package com.elredex.presentation.screens.account.accountmain.ui.model

enum class AccountMoreType {
    ACCOUNT_SETTINGS, INTERNAL_TRANSFER
}
