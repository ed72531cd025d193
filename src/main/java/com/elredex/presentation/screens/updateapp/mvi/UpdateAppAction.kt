/*
 * Update-screen events: the screen opening and the update-button click.
 */
package com.elredex.presentation.screens.updateapp.mvi

import com.elredex.presentation.base.mvi.Action

sealed class UpdateAppAction : Action {
    object OnScreenOpened : UpdateAppAction()
    object OnUpdateClicked : UpdateAppAction()
}
