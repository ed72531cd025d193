/*
 * Actions of the profile menu screen: UI inputs first, then the results ProfileMenuMiddleware
 * produces for ProfileMenuReducer. Some inputs are handled only by the middleware, such as the
 * verification and info clicks. Some are handled only by the reducer, such as back, partner area
 * and transfer. Some are handled by both, such as settings and swap-free.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi

import android.net.Uri
import androidx.navigation.NavDirections
import com.elredex.domain.model.user.GracePeriodModel
import com.elredex.domain.model.user.UserModel
import com.elredex.presentation.base.mvi.Action

sealed class ProfileMenuAction : Action {
    object OnScreenOpened : ProfileMenuAction()
    object OnBackPressed : ProfileMenuAction()
    object OnSwipeRefreshUsed : ProfileMenuAction()
    object OnSettingsClicked : ProfileMenuAction()
    object OnSwapFreeClicked : ProfileMenuAction()
    object OnVerificationClicked : ProfileMenuAction()
    object OnCompleteVerificationClicked : ProfileMenuAction()
    object OnInfoClicked : ProfileMenuAction()
    object OnPartnershipProgramClicked : ProfileMenuAction()
    object OnCopyLinkClicked : ProfileMenuAction()
    object OnLearnMoreClicked : ProfileMenuAction()
    object OnPartnerAreaClicked : ProfileMenuAction()
    object OnTransferClicked : ProfileMenuAction()
    object OnWithdrawalClicked : ProfileMenuAction()
    object OnTransactionHistoryClicked : ProfileMenuAction()
    object OnBonusesClicked : ProfileMenuAction()
    object OnLiveChatClicked : ProfileMenuAction()
    object OnCopytradingClicked : ProfileMenuAction()
    /**
     * Says whether the avatar image is still loading; the reducer copies it into the photo
     * skeleton flag.
     */
    data class OnLoadPhotoStateChanged(val isLoading: Boolean) : ProfileMenuAction()

    // Results of the middleware
    data class GetUserSuccess(val user: UserModel) : ProfileMenuAction()
    /**
     * Carries text ready for display: the API's error message, or the default error label when the
     * load threw.
     */
    data class GetUserFailure(val errorMessage: String) : ProfileMenuAction()
    data class OpenScreen(val navDirections: NavDirections) : ProfileMenuAction()
    data class OpenBonuses(val needShowRaF: Boolean) : ProfileMenuAction()
    /**
     * True sends the user through the personal-details SPA before verification.
     */
    data class OpenVerification(val needPersonalDetails: Boolean) : ProfileMenuAction()
    data class ShowGracePeriodInfo(val gracePeriodModel: GracePeriodModel) : ProfileMenuAction()
    /**
     * isPartnerLinkVisible is false whenever isUserHasPartner is false; the middleware derives
     * both from the cached user.
     */
    data class ShowPartnershipProgram(val isUserHasPartner: Boolean, val isPartnerLinkVisible: Boolean) : ProfileMenuAction()
    data class CopyPartnerLink(val link: String) : ProfileMenuAction()
    data class OpenLearnMoreLink(val link: Uri) : ProfileMenuAction()
    data class OpenChat(
        val licenceNumber: String,
        val groupId: String,
        val visitorName: String,
        val visitorEmail: String,
    ) : ProfileMenuAction()
    data class ShowError(val errorMessage: String) : ProfileMenuAction()
    /**
     * Returned instead of loading when the device is offline; the reducer stops every loader and
     * shows the no-internet info.
     */
    object ErrorNetworkConnection : ProfileMenuAction()
}
