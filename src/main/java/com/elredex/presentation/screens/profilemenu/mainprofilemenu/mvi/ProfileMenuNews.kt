/*
 * One-off UI events the profile menu reducer emits: navigation, error and info messages, external
 * app, browser and chat launches, the avatar, clipboard copies and the partnership and
 * grace-period dialogs.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.domain.model.user.GracePeriodModel
import com.elredex.presentation.base.mvi.News

sealed class ProfileMenuNews : News {
    data class OpenScreen(val navDirections: NavDirections?) : ProfileMenuNews()
    object ComeBack : ProfileMenuNews()
    data class ShowError(val errorMessage: String) : ProfileMenuNews()
    /**
     * icon is a drawable resource id; the reducer passes the no-internet image.
     */
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : ProfileMenuNews()
    /**
     * uri is the deep link to open in the app identified by packageName.
     */
    data class OpenApp(val uri: Uri, val packageName: String) : ProfileMenuNews()
    data class OpenBrowserLink(val uri: Uri) : ProfileMenuNews()
    data class OpenLearnMoreLinkInBrowser(val link: Uri) : ProfileMenuNews()
    /**
     * customParams is a new map for each event; the reducer puts a platform entry in it.
     */
    data class OpenChatScreen(
        val licenceNumber: String,
        val groupId: String,
        val visitorName: String,
        val visitorEmail: String,
        val customParams: HashMap<String, String>,
    ) : ProfileMenuNews()

    /**
     * All three values come straight from the loaded user.
     */
    data class ShowUserAvatar(
        val profilePhotoUrl: String,
        val profilePhotoIsPending: Boolean,
        val userIconLetters: String,
    ) : ProfileMenuNews()

    /**
     * content is what gets copied, label names the clip, and message is the text shown afterwards.
     */
    data class CopyToClipboardAndShowMessage(
        val content: String,
        val label: String,
        val message: String,
    ) : ProfileMenuNews()

    data class ShowPartnershipProgramDialog(
        val isUserHasPartner: Boolean,
        val isPartnerLinkVisible: Boolean,
    ) : ProfileMenuNews()

    data class ShowInfoDialog(val gracePeriodModel: GracePeriodModel) : ProfileMenuNews()
}
