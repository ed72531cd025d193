/*
 * Texts of the blocked-user screen, all empty strings until OnScreenOpened fills them from labels.
 */
package com.elredex.presentation.screens.blockeduser.mvi

import com.elredex.presentation.base.mvi.State

data class BlockedUserState(
    val title: String = "",
    val description: String = "",
    val email: String = "",
    val buttonOkTitle: String = "",
    val buttonSupportTitle: String = "",
) : State
