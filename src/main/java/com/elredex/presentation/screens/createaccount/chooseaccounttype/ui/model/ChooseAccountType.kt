/*
 * Two values that mark whether the account-type screen was opened for a real or a demo account.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model

enum class ChooseAccountType {
    CHOOSE_ACCOUNT_TYPE_FROM_REAL,
    CHOOSE_ACCOUNT_TYPE_FROM_DEMO,
}
