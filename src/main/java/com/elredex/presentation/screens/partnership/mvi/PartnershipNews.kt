/*
 * One-off events the partnership reducer emits for the screen to act on: navigating (possibly with
 * an error message), showing an error, opening a browser link or going back.
 */
package com.elredex.presentation.screens.partnership.mvi

import android.net.Uri
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class PartnershipNews : News {
    data class OpenScreenWithPossibleError(
        val errorMessage: String,
        val navDirections: NavDirections?,
    ) : PartnershipNews()

    data class ShowError(val errorMessage: String) : PartnershipNews()
    data class OpenBrowserLink(val uri: Uri) : PartnershipNews()
    object ComeBack : PartnershipNews()
}
