/*
 * The texts shown by the closed-market dialog, empty until the screen opens.
 */
package com.elredex.presentation.screens.account.nonmarkettimedialog.mvi

import com.elredex.presentation.base.mvi.State

data class NonMarketTimeDialogState(
    val title: String = "",
    val description: String = "",
    val buttonLabel: String = ""
) : State
