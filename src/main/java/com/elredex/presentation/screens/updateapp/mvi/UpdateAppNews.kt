/*
 * One-off event asking the update screen to open the app's store page.
 */
package com.elredex.presentation.screens.updateapp.mvi

import com.elredex.presentation.base.mvi.News

sealed class UpdateAppNews : News {
    object OpenPlayStore : UpdateAppNews()
}
