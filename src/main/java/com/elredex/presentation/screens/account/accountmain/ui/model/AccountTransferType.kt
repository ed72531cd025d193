/*
 * The two transfer kinds the transfer dialog hands back to its caller.
 */
package com.elredex.presentation.screens.account.accountmain.ui.model

enum class AccountTransferType {
    INTERNAL_TRANSFER, EXTERNAL_TRANSFER
}
