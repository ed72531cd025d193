/*
 * One-shot events for the blocked-user screen: navigation, composing a support email, and opening
 * live chat with visitor details.
 */
package com.elredex.presentation.screens.blockeduser.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class BlockedUserNews : News {
    data class OpenScreen(val navDirections: NavDirections?) : BlockedUserNews()
    data class SendEmail(val email: String, val emailChooserTitle: String) : BlockedUserNews()
    /**
     * Every field is nullable, and the reducer passes null for customParams.
     */
    data class OpenChatScreen(
        val licenceNumber: String?,
        val groupId: String?,
        val visitorEmail: String?,
        val visitorName: String?,
        val customParams: HashMap<String, String>?,
    ) : BlockedUserNews()
}
