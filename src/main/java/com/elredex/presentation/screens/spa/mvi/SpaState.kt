/*
 * Screen state: the toolbar title, the loader (on at start) and the update-browser prompt with its
 * three texts, which stay empty until needed.
 */
package com.elredex.presentation.screens.spa.mvi

import com.elredex.presentation.base.mvi.State

data class SpaState(
    val toolbarTitle: String = "",
    val isLoading: Boolean = true,
    val needShowUpdateBrowser: Boolean = false,
    val updateBrowserHeader: String = "",
    val updateBrowserDescription: String = "",
    val updateBrowserButton: String = "",
) : State
