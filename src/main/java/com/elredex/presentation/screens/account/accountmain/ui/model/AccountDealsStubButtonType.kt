package com.elredex.presentation.screens.account.accountmain.ui.model

/**
 * What the button of an empty positions list does.
 */
enum class AccountDealsStubButtonType {
    NONE, OPEN_TRADE, RELOAD
}
