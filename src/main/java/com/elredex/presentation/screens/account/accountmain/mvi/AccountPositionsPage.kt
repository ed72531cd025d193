package com.elredex.presentation.screens.account.accountmain.mvi

import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsListType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsListUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsStubUiModel

/**
 * The new content of one positions slide.
 */
data class AccountPositionsPage(
    val type: AccountPositionsListType,
    val list: AccountPositionsListUiModel,
    val stub: AccountPositionsStubUiModel
)
