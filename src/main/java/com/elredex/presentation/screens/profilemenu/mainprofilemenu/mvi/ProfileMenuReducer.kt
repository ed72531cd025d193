package com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi

import app.ui.GracePeriodChecker
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.domain.model.user.UserModel
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.ProfileMenuFragmentDirections
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model.ProfileGracePeriodBlockUiModel
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model.ProfilePartnershipBlockUiModel
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model.ProfileSwapFreeBlockUiModel
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model.ProfileUserBlockUiModel
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model.ProfileVerificationBlockUiModel
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.spa.ui.model.SpaRemoteScenario
import fadhil.hakim.trading.R

/**
 * Holds only LabelHelper; every other value comes from the action or the old state, so the reducer
 * keeps nothing between calls.
 */
class ProfileMenuReducer(
    private val labelHelper: LabelHelper,
) : Reducer<ProfileMenuState, ProfileMenuAction, ProfileMenuNews> {

    /**
     * Actions with no branch, such as the verification, info or copy-link clicks, fall through to
     * else and leave state and news unchanged. OnScreenOpened turns the loader on. Only
     * GetUserSuccess, GetUserFailure, ShowError and ErrorNetworkConnection turn it off, and
     * ShowError leaves the skeletons as they are. A swipe refresh changes no state here.
     */
    override suspend fun reduce(
        oldState: ProfileMenuState,
        action: ProfileMenuAction,
    ): Pair<ProfileMenuState, ProfileMenuNews?> = when (action) {
        is ProfileMenuAction.OnScreenOpened -> oldState.copy(
            transactionHistoryTitle = labelHelper.getLabel("mobile.menu.transaction_history"),
            bonusesTitle = labelHelper.getLabel("mobile.menu.bonuses"),
            liveChatTitle = labelHelper.getLabel("mobile.menu.live_chat"),
            copytradingTitle = labelHelper.getLabel("mobile.menu.copytrading"),
            isLoadingLoader = true,
        ) to null

        is ProfileMenuAction.OnSwipeRefreshUsed -> oldState to null

        is ProfileMenuAction.GetUserSuccess -> {
            // Each of the five widget models is rebuilt from this user, and the partnership
            // skeleton and loader are switched off. The photo skeleton is left alone: only
            // OnLoadPhotoStateChanged and the failure branches change it.
            val user = action.user
            oldState.copy(
                profileUserBlockUiModel = userBlock(user),
                profileVerificationBlockUiModel = verificationBlock(user),
                profileSwapFreeBlockUiModel = swapFreeBlock(user),
                profilePartnershipBlockUiModel = partnershipBlock(user),
                profileGracePeriodBlockUiModel = gracePeriodBlock(user),
                isLoadingPartnershipSkeleton = false,
                isLoadingLoader = false,
            ) to ProfileMenuNews.ShowUserAvatar(
                profilePhotoUrl = user.photoUrl,
                profilePhotoIsPending = user.isPhotoPending,
                userIconLetters = user.iconLetters,
            )
        }

        is ProfileMenuAction.GetUserFailure -> oldState.copy(
            isLoadingLoader = false,
            isLoadingPhotoSkeleton = false,
            isLoadingPartnershipSkeleton = false,
        ) to ProfileMenuNews.ShowError(action.errorMessage)

        is ProfileMenuAction.OnLoadPhotoStateChanged -> oldState.copy(isLoadingPhotoSkeleton = action.isLoading) to null
        is ProfileMenuAction.OnBackPressed -> oldState to ProfileMenuNews.ComeBack
        is ProfileMenuAction.OnSettingsClicked ->
            oldState to ProfileMenuNews.OpenScreen(ProfileMenuFragmentDirections.profileMenuToProfileSettings())
        is ProfileMenuAction.OnSwapFreeClicked ->
            oldState to ProfileMenuNews.OpenScreen(ProfileMenuFragmentDirections.profileMenuToSwapFreeInfoPage())
        is ProfileMenuAction.OnPartnerAreaClicked ->
            oldState to ProfileMenuNews.OpenScreen(ProfileMenuFragmentDirections.profileMenuToPartnership())
        is ProfileMenuAction.OnTransactionHistoryClicked -> oldState to openSpa(SpaEndpointType.SPA_TRANSACTION_HISTORY)
        is ProfileMenuAction.OnTransferClicked -> oldState to openSpa(SpaEndpointType.SPA_PARTNER_TRANSFER)
        is ProfileMenuAction.OnWithdrawalClicked -> oldState to openSpa(SpaEndpointType.SPA_PARTNER_WITHDRAWAL)
        is ProfileMenuAction.OpenBonuses ->
            oldState to ProfileMenuNews.OpenScreen(ProfileMenuFragmentDirections.profileMenuToBonuses(action.needShowRaF))
        is ProfileMenuAction.OpenVerification -> oldState to if (action.needPersonalDetails) {
            // Personal details go first, with the VERIFICATION scenario;
            // GracePeriodInfoDialogMiddleware makes the same choice for the dialog's button.
            openSpa(SpaEndpointType.SPA_PERSONAL_DETAILS, SpaRemoteScenario.VERIFICATION)
        } else {
            // Otherwise the verification SPA opens with the default NOTHING scenario.
            openSpa(SpaEndpointType.SPA_VERIFICATION)
        }
        is ProfileMenuAction.OpenScreen -> oldState to ProfileMenuNews.OpenScreen(action.navDirections)
        is ProfileMenuAction.ShowGracePeriodInfo -> oldState to ProfileMenuNews.ShowInfoDialog(action.gracePeriodModel)
        is ProfileMenuAction.ShowPartnershipProgram -> oldState to ProfileMenuNews.ShowPartnershipProgramDialog(
            isUserHasPartner = action.isUserHasPartner,
            isPartnerLinkVisible = action.isPartnerLinkVisible,
        )
        is ProfileMenuAction.CopyPartnerLink -> oldState to ProfileMenuNews.CopyToClipboardAndShowMessage(
            content = action.link,
            label = labelHelper.getLabel("mobile.partnership.partner_link"),
            message = labelHelper.getLabel("mobile.partnership.link_copied"),
        )
        is ProfileMenuAction.OpenLearnMoreLink -> oldState to ProfileMenuNews.OpenLearnMoreLinkInBrowser(action.link)
        is ProfileMenuAction.OpenChat -> oldState to ProfileMenuNews.OpenChatScreen(
            licenceNumber = action.licenceNumber,
            groupId = action.groupId,
            visitorName = action.visitorName,
            visitorEmail = action.visitorEmail,
            customParams = hashMapOf("platform" to "android"),
        )
        is ProfileMenuAction.OnCopytradingClicked -> oldState to ProfileMenuNews.OpenApp(
            uri = android.net.Uri.parse("$COPYTRADING_SCHEME://open"),
            packageName = COPYTRADING_PACKAGE,
        )
        is ProfileMenuAction.ShowError -> oldState.copy(isLoadingLoader = false) to ProfileMenuNews.ShowError(action.errorMessage)
        is ProfileMenuAction.ErrorNetworkConnection -> oldState.copy(
            isLoadingLoader = false,
            isLoadingPhotoSkeleton = false,
            isLoadingPartnershipSkeleton = false,
        ) to ProfileMenuNews.ShowInfo(
            icon = R.drawable.ic_no_internet,
            infoMessage = labelHelper.getLabel("mobile.error.no_internet"),
        )
        else -> oldState to null
    }

    /**
     * Wraps profileMenuToSpa in OpenScreen news and titles the SPA with the label found under the
     * endpoint type's title key. The scenario defaults to NOTHING, and only the personal-details
     * route passes another.
     */
    private suspend fun openSpa(
        endpointType: SpaEndpointType,
        scenario: SpaRemoteScenario = SpaRemoteScenario.NOTHING,
    ) = ProfileMenuNews.OpenScreen(
        ProfileMenuFragmentDirections.profileMenuToSpa(
            SpaArgument(
                screenTitle = labelHelper.getLabel(endpointType.getSpaTitleLabelKey()),
                endpointType = endpointType,
                scenario = scenario,
            )
        )
    )

    private suspend fun userBlock(user: UserModel): ProfileUserBlockUiModel {
        // A user with an empty full name is shown by email, in both the toolbar and the block.
        val name = user.fullName.ifEmpty { user.email }
        // Verified users get the verified label in green_400, others the not-verified label in
        // red_400; userStatusColorId is grey_100 either way.
        return ProfileUserBlockUiModel(
            userToolbarName = name,
            userName = name,
            userStatus = labelHelper.getLabel(if (user.isVerified) "mobile.menu.status.verified" else "mobile.menu.status.not_verified"),
            userStatusLabelColorId = if (user.isVerified) R.color.green_400 else R.color.red_400,
            userStatusColorId = R.color.grey_100,
        )
    }

    // Verification is two steps: the personal details, then the documents.
    private suspend fun verificationBlock(user: UserModel): ProfileVerificationBlockUiModel {
        // A verified user counts 2 steps whatever isPersonalInfoFilled says; otherwise filled
        // personal info counts 1 and nothing counts 0.
        val stepsDone = when {
            user.isVerified -> 2
            user.isPersonalInfoFilled -> 1
            else -> 0
        }
        // With personal info filled but no verification, stepsDone is 1, the progress is 1 * 100 /
        // 2 = 50 and the number reads "1/2"; integer division keeps the value whole. This block
        // and the grace-period block are never visible together, because one needs
        // GracePeriodChecker.isEnabled false and the other needs it true.
        return ProfileVerificationBlockUiModel(
            // The grace-period widget takes the place of this one while the grace period runs.
            isVerificationBlockVisible = !user.isVerified && !GracePeriodChecker.isEnabled(user),
            verificationHeaderLabel = labelHelper.getLabel("mobile.menu.verification.header"),
            verificationDescriptionLabel = labelHelper.getLabel("mobile.menu.verification.description"),
            verificationStatusLabel = labelHelper.getLabel(
                if (user.isVerified) "mobile.menu.status.verified" else "mobile.menu.status.not_verified"
            ),
            verificationStatusColorId = if (user.isVerified) R.color.green_300 else R.color.grey_200,
            verificationProgressValue = stepsDone * 100 / VERIFICATION_STEPS,
            verificationProgressColorId = if (user.isVerified) R.color.green_400 else R.color.blue_400,
            verificationProgressNumber = "$stepsDone/$VERIFICATION_STEPS",
            completeButtonLabel = labelHelper.getLabel("mobile.menu.verification.complete"),
        )
    }

    /**
     * The swap-free widget is always visible; only its status label depends on isSwapFree.
     */
    private suspend fun swapFreeBlock(user: UserModel) = ProfileSwapFreeBlockUiModel(
        isSwapFreeVisible = true,
        swapFreeHeaderLabel = labelHelper.getLabel("mobile.menu.swap_free.header"),
        swapFreeStatusLabel = labelHelper.getLabel(
            if (user.isSwapFree) "mobile.swap_free.extended_status" else "mobile.swap_free.standard_status"
        ),
        swapFreeDescriptionLabel = labelHelper.getLabel("mobile.menu.swap_free.description"),
    )

    /**
     * Without a partner every value is an empty string and isUserHasPartner is false. The clients
     * count becomes text only when present.
     */
    private suspend fun partnershipBlock(user: UserModel): ProfilePartnershipBlockUiModel {
        val partner = user.partner
        return ProfilePartnershipBlockUiModel(
            isUserHasPartner = partner != null,
            partnershipHeaderLabel = labelHelper.getLabel("mobile.menu.partnership.header"),
            partnershipNotReferralDescriptionLabel = labelHelper.getLabel("mobile.menu.partnership.not_referral_description"),
            partnershipBalanceLabel = labelHelper.getLabel("mobile.menu.partnership.balance"),
            partnershipBalanceValue = partner?.balance.orEmpty(),
            partnershipClientsLabel = labelHelper.getLabel("mobile.menu.partnership.clients"),
            partnershipClientsValue = partner?.clients?.toString().orEmpty(),
            partnershipTotalLabel = labelHelper.getLabel("mobile.menu.partnership.total"),
            partnershipTotalValue = partner?.total.orEmpty(),
        )
    }

    private suspend fun gracePeriodBlock(user: UserModel): ProfileGracePeriodBlockUiModel {
        // A user with no grace period counts as 0 days left. That shows the expired description,
        // disables the days line and makes isRunningOut true.
        val daysLeft = user.gracePeriod?.daysLeft ?: 0
        // Only personal info is counted here, so the progress is 0 or 50 and the number reads
        // "0/2" or "1/2".
        val stepsDone = if (user.isPersonalInfoFilled) 1 else 0
        // Three days or fewer are shown in red.
        val isRunningOut = daysLeft <= FEW_DAYS_LEFT
        // With daysLeft 3, both texts use red_400 and "{days}" becomes 3. With daysLeft 4, the
        // description uses grey_100 and the days line grey_900.
        return ProfileGracePeriodBlockUiModel(
            isGracePeriodBlockVisible = GracePeriodChecker.isEnabled(user),
            title = labelHelper.getLabel("mobile.menu.grace_period.title"),
            description = labelHelper.getLabel(
                if (daysLeft > 0) "mobile.menu.grace_period.description" else "mobile.menu.grace_period.expired"
            ),
            descriptionEnabled = true,
            descriptionColorId = if (isRunningOut) R.color.red_400 else R.color.grey_100,
            daysRemaining = labelHelper.getLabel("mobile.menu.grace_period.days").replace("{days}", daysLeft.toString()),
            daysRemainingEnabled = daysLeft > 0,
            daysRemainingColorId = if (isRunningOut) R.color.red_400 else R.color.grey_900,
            progressValue = stepsDone * 100 / VERIFICATION_STEPS,
            progressNumber = "$stepsDone/$VERIFICATION_STEPS",
            completeButtonLabel = labelHelper.getLabel("mobile.menu.verification.complete"),
            completeButtonEnabled = true,
        )
    }

    companion object {
        /**
         * Divisor for both progress bars and the denominator of their "n/2" text.
         */
        private const val VERIFICATION_STEPS = 2
        private const val FEW_DAYS_LEFT = 3
        /**
         * Package of the external app that OnCopytradingClicked opens; unlike the other constants,
         * it is public.
         */
        const val COPYTRADING_PACKAGE = "example.user.copytrading"
        /**
         * Scheme of the "://open" deep link passed to OpenApp.
         */
        private const val COPYTRADING_SCHEME = "copytrading"
    }
}
