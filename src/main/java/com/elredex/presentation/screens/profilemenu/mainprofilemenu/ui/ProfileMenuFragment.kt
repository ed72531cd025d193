/*
 * Shows the profile menu screen (user header, verification, swap-free, partnership and
 * grace-period blocks, menu links) and turns every user gesture into a ProfileMenuAction for
 * ProfileMenuViewModel. Data moves one way: onViewCreated binds the view model and reports the
 * opening. From then on, renderState redraws every block from a ProfileMenuState and renderNews
 * carries out one-time ProfileMenuNews such as navigation, external intents, snackbars, dialogs
 * and the avatar load. Click handlers set up in setupUi only dispatch actions. The avatar loader
 * and the partnership dialog also report back as actions. Every render helper reaches views
 * through the nullable binding, so it does nothing once binding is null.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ui.copyToClipboard
import app.ui.setSkeletonsVisible
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import app.ui.showSuccessSnackbar
import app.ui.toggleSkeleton
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.elredex.databinding.FragmentProfileMenuBinding
import com.elredex.domain.model.user.GracePeriodModel
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.profilemenu.graceinfodialog.ui.GracePeriodInfoDialogFragment
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi.ProfileMenuAction
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi.ProfileMenuNews
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi.ProfileMenuState
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model.ProfileGracePeriodBlockUiModel
import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.ui.PartnershipProgramDialogFragment
import com.livechatinc.inappchat.ChatWindowActivity
import com.livechatinc.inappchat.ChatWindowConfiguration
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import app.navigation.navigate
import app.extensions.navigateBack
import fragmentextensions.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import transformation.PendingPhotoTransformation

/**
 * The base class is given the binding inflater and the view model, state and news types. It
 * supplies binding and calls the renderState and renderNews overrides below.
 */
class ProfileMenuFragment :
    BaseFragment<ProfileMenuViewModel, FragmentProfileMenuBinding, ProfileMenuState, ProfileMenuNews>(
        FragmentProfileMenuBinding::inflate,
    ) {
    /**
     * Koin's viewModel delegate resolves the instance lazily on first access and scopes it to this
     * fragment. This means one instance is reused across view recreations while the fragment
     * lives.
     */
    override val viewModel by viewModel<ProfileMenuViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // bind is given the view lifecycle scope, not the fragment's, so its work is tied to this
        // view instance. It also receives this fragment, which implements renderState and
        // renderNews.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // The opening action is sent only after bind. setupUi comes last, so the listeners are
        // attached after the first action.
        viewModel.obtainAction(ProfileMenuAction.OnScreenOpened)
        setupUi()
    }

    /**
     * Handles one-shot events. Each branch performs a side effect once instead of being redrawn
     * from state. The when is exhaustive over the ProfileMenuNews subtypes listed here.
     */
    override fun renderNews(news: ProfileMenuNews) {
        when (news) {
            is ProfileMenuNews.OpenScreen -> news.navDirections?.let { navigate(it) }
            is ProfileMenuNews.ComeBack -> navigateBack()
            is ProfileMenuNews.ShowError -> showErrorSnackbar(news.errorMessage)
            is ProfileMenuNews.ShowInfo -> showSnackbar(news.icon, news.infoMessage)
            is ProfileMenuNews.OpenApp ->
                requireActivity().apply {
                    // Starting the activity through requireActivity() needs the fragment to be
                    // attached. Both attempts use the same ACTION_VIEW intent form.
                    try {
                        // If no app can handle news.uri, startActivity throws, for example
                        // ActivityNotFoundException. Any Exception here leads to the fallback
                        // below.
                        startActivity(Intent(Intent.ACTION_VIEW, news.uri))
                    } catch (e: java.lang.Exception) {
                        // The fallback opens the store details page for news.packageName. This
                        // second startActivity is outside the try, so a failure here is not
                        // caught.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${news.packageName}")))
                    }
                }

            is ProfileMenuNews.OpenBrowserLink -> {
                // Hands news.uri to whatever app handles ACTION_VIEW for that scheme, usually a
                // browser for http links.
                startActivity(Intent(Intent.ACTION_VIEW, news.uri))
            }

            is ProfileMenuNews.OpenLearnMoreLinkInBrowser -> {
                // Same ACTION_VIEW route as OpenBrowserLink, but it uses the news.link field.
                startActivity(Intent(Intent.ACTION_VIEW, news.link))
            }

            is ProfileMenuNews.OpenChatScreen -> {
                // This is an explicit intent to the chat library's activity. Its whole setup
                // travels as extras.
                val intent =
                    Intent(requireContext(), ChatWindowActivity::class.java)
                with(news) {
                    // TextUtils.isEmpty is true for both null and "". Either case throws
                    // IllegalStateException before any intent is sent, so the chat screen never
                    // opens without a licence number.
                    if (TextUtils.isEmpty(licenceNumber)) {
                        throw IllegalStateException("Licence Number cannot be null")
                    }

                    // The five news fields are passed in this positional order to
                    // ChatWindowConfiguration, which flattens them into a Bundle with asBundle().
                    intent.putExtras(
                        ChatWindowConfiguration(
                            licenceNumber,
                            groupId,
                            visitorName,
                            visitorEmail,
                            customParams,
                        ).asBundle(),
                    )
                    startActivity(intent)
                }
            }

            is ProfileMenuNews.ShowUserAvatar -> {
                // Avatar data arrives as news rather than state, so the image request is built
                // once per event and not on every state redraw.
                renderUserPhoto(
                    news.profilePhotoUrl,
                    news.profilePhotoIsPending,
                    news.userIconLetters,
                )
                // Within this class, hideSwipeRefreshLoader is called only here. A pull-to-refresh
                // spinner therefore stays until the next ShowUserAvatar news arrives.
                hideSwipeRefreshLoader()
            }

            is ProfileMenuNews.CopyToClipboardAndShowMessage -> {
                // The clipboard is written before the snackbar appears, so the success message
                // shows after the copy call has returned.
                requireActivity().copyToClipboard(
                    content = news.content,
                    label = news.label,
                )
                showSuccessSnackbar(news.message)
            }
            is ProfileMenuNews.ShowPartnershipProgramDialog -> {
                // Both flags come from the news. The dialog also receives this fragment's click
                // callbacks, so its buttons feed back into the same view model.
                showPartnershipProgramDialogFragment(
                    isUserHasPartner = news.isUserHasPartner,
                    isPartnerLinkVisible = news.isPartnerLinkVisible,
                )
            }
            is ProfileMenuNews.ShowInfoDialog -> {
                // The grace-period model is passed through unchanged. The info dialog renders it
                // on its own.
                showInfoDialogFragment(
                    gracePeriodModel = news.gracePeriodModel,
                )
            }
        }
    }

    /**
     * Every call redraws all blocks from the full state. Each helper sets values unconditionally,
     * so the result depends only on the latest state, not on previous calls.
     */
    override fun renderState(state: ProfileMenuState) =
        with(state) {
            renderUserNameAndStatus(
                userToolbarName = profileUserBlockUiModel.userToolbarName,
                userName = profileUserBlockUiModel.userName,
                userStatus = profileUserBlockUiModel.userStatus,
                userStatusLabelColorId = profileUserBlockUiModel.userStatusLabelColorId,
                userStatusColorId = profileUserBlockUiModel.userStatusColorId,
            )
            renderVerificationWidget(
                isVerificationBlockVisible = profileVerificationBlockUiModel.isVerificationBlockVisible,
                verificationHeaderLabel = profileVerificationBlockUiModel.verificationHeaderLabel,
                verificationDescriptionLabel = profileVerificationBlockUiModel.verificationDescriptionLabel,
                verificationStatusLabel = profileVerificationBlockUiModel.verificationStatusLabel,
                verificationStatusColorId = profileVerificationBlockUiModel.verificationStatusColorId,
                verificationProgressValue = profileVerificationBlockUiModel.verificationProgressValue,
                verificationProgressColorId = profileVerificationBlockUiModel.verificationProgressColorId,
                verificationProgressNumber = profileVerificationBlockUiModel.verificationProgressNumber,
                completeButtonLabel = profileVerificationBlockUiModel.completeButtonLabel,
            )
            renderSwapFreeWidget(
                isSwapFreeVisible = profileSwapFreeBlockUiModel.isSwapFreeVisible,
                swapFreeHeaderLabel = profileSwapFreeBlockUiModel.swapFreeHeaderLabel,
                swapFreeStatusLabel = profileSwapFreeBlockUiModel.swapFreeStatusLabel,
                swapFreeDescriptionLabel = profileSwapFreeBlockUiModel.swapFreeDescriptionLabel,
            )
            renderPartnershipWidget(
                isUserHasPartner = profilePartnershipBlockUiModel.isUserHasPartner,
                partnershipHeaderLabel = profilePartnershipBlockUiModel.partnershipHeaderLabel,
                partnershipNotReferralDescriptionLabel = profilePartnershipBlockUiModel.partnershipNotReferralDescriptionLabel,
                partnershipBalanceLabel = profilePartnershipBlockUiModel.partnershipBalanceLabel,
                partnershipBalanceValue = profilePartnershipBlockUiModel.partnershipBalanceValue,
                partnershipClientsLabel = profilePartnershipBlockUiModel.partnershipClientsLabel,
                partnershipClientsValue = profilePartnershipBlockUiModel.partnershipClientsValue,
                partnershipTotalLabel = profilePartnershipBlockUiModel.partnershipTotalLabel,
                partnershipTotalValue = profilePartnershipBlockUiModel.partnershipTotalValue,
            )
            renderUiLabels(
                transactionHistoryTitle = transactionHistoryTitle,
                bonusesTitle = bonusesTitle,
                liveChatTitle = liveChatTitle,
                copytradingTitle = copytradingTitle,
            )
            // The skeleton helper runs after the partnership widget is filled in. The real content
            // underneath is already populated when the skeletons are toggled off.
            renderSkeleton(
                isLoadingPhotoSkeleton = isLoadingPhotoSkeleton,
                isLoadingPartnershipSkeleton = isLoadingPartnershipSkeleton,
            )
            renderLoader(isLoadingLoader)
            renderGracePeriodWidget(
                model = profileGracePeriodBlockUiModel,
            )
        }

    /**
     * The block container visibility and the description visibility are set separately. A visible
     * block can therefore have its description hidden via descriptionEnabled. Color ids are
     * resolved with ContextCompat, so they must name existing color resources or Resources throws
     * NotFoundException.
     */
    private fun renderGracePeriodWidget(model: ProfileGracePeriodBlockUiModel) {
        binding?.run {
            clBlockGracePeriodContainer.isVisible = model.isGracePeriodBlockVisible
            with(tvDescriptionGracePeriodWidget) {
                text = model.description
                isVisible = model.descriptionEnabled
                // A background tint, not a text color, marks the description, so the model's color
                // id colors the label's background.
                backgroundTintList =
                    ContextCompat.getColorStateList(context, model.descriptionColorId)
            }
            with(gracePeriodWidget) {
                with(tvDays) {
                    text = model.daysRemaining
                    isVisible = model.daysRemainingEnabled
                    // The day counter's visibility and color come from separate model fields.
                    // Hiding it via daysRemainingEnabled still leaves the text and color set.
                    setTextColor(ContextCompat.getColor(context, model.daysRemainingColorId))
                }
                with(tvCompleteVerification) {
                    text = model.completeButtonLabel
                    // The button label is always written but shown only when completeButtonEnabled
                    // is true. Its click handler is attached in setupUi regardless.
                    isVisible = model.completeButtonEnabled
                }
                with(tvTitle) {
                    text = model.title
                }
                with(gracePeriodProgress) {
                    // The progress value is written before the number label. Both come from the
                    // model and are not derived from each other here.
                    setProgress(model.progressValue)
                }
                with(tvProgressNumber) {
                    text = model.progressNumber
                }
            }
        }
    }

    /**
     * Writes every field of the verification widget, but the whole block is shown only under the
     * rule below. Hidden blocks still receive their texts and colors.
     */
    private fun renderVerificationWidget(
        isVerificationBlockVisible: Boolean,
        verificationHeaderLabel: String,
        verificationDescriptionLabel: String,
        verificationStatusLabel: String,
        verificationStatusColorId: Int,
        verificationProgressValue: Int,
        verificationProgressColorId: Int,
        verificationProgressNumber: String,
        completeButtonLabel: String,
    ) {
        binding?.run {
            // Both conditions must hold. With isVerificationBlockVisible = true and an empty
            // description the block is hidden; with a description "Upload ID" and the flag false
            // it is also hidden.
            clBlockVerificationContainer.isVisible = verificationDescriptionLabel.isNotEmpty() && isVerificationBlockVisible
            with(verificationWidgetBlock) {
                tvHeader.text = verificationHeaderLabel
                tvDescription.text = verificationDescriptionLabel
                tvVerificationStatus.text = verificationStatusLabel
                // The status badge is colored by tinting its background with
                // verificationStatusColorId.
                tvVerificationStatus.backgroundTintList =
                    ContextCompat.getColorStateList(
                        tvVerificationStatus.context,
                        verificationStatusColorId,
                    )
                // The progress amount and its indicator color are set from separate model fields.
                // verificationProgressNumber is the text shown next to it.
                cpiVerificationProgress.setProgress(verificationProgressValue)
                cpiVerificationProgress.setIndicatorColor(
                    ContextCompat.getColor(
                        cpiVerificationProgress.context,
                        verificationProgressColorId,
                    ),
                )
                tvProgressNumber.text = verificationProgressNumber
                tvCompleteVerification.text = completeButtonLabel
            }
        }
    }

    /**
     * Two content groups share one widget. The flag picks which one is visible, while all labels
     * and values are always written.
     */
    private fun renderPartnershipWidget(
        isUserHasPartner: Boolean,
        partnershipHeaderLabel: String,
        partnershipNotReferralDescriptionLabel: String,
        partnershipBalanceLabel: String,
        partnershipBalanceValue: String,
        partnershipClientsLabel: String,
        partnershipClientsValue: String,
        partnershipTotalLabel: String,
        partnershipTotalValue: String,
    ) {
        binding?.run {
            with(partnershipWidgetBlock) {
                // The two groups get opposite visibility from the same flag. Exactly one is shown:
                // with isUserHasPartner = true the referral group is visible and the not-referral
                // group is gone.
                gNotReferralContentGroup.isVisible = isUserHasPartner.not()
                gReferralContentGroup.isVisible = isUserHasPartner.not().not()
                tvHeader.text = partnershipHeaderLabel
                tvNotReferralDescription.text = partnershipNotReferralDescriptionLabel
                tvBalanceTitle.text = partnershipBalanceLabel
                tvBalanceValue.text = partnershipBalanceValue
                tvClientsTitle.text = partnershipClientsLabel
                tvClientsValue.text = partnershipClientsValue
                tvTotalTitle.text = partnershipTotalLabel
                tvTotalValue.text = partnershipTotalValue
            }
        }
    }

    /**
     * Visibility comes straight from isSwapFreeVisible. The labels are filled even when the block
     * is hidden.
     */
    private fun renderSwapFreeWidget(
        isSwapFreeVisible: Boolean,
        swapFreeHeaderLabel: String,
        swapFreeStatusLabel: String,
        swapFreeDescriptionLabel: String,
    ) {
        binding?.run {
            clBlockSwapFreeContainer.isVisible = isSwapFreeVisible
            with(swapFreeWidgetBlock) {
                tvHeader.text = swapFreeHeaderLabel
                tvSwapFreeStatus.text = swapFreeStatusLabel
                tvDescription.text = swapFreeDescriptionLabel
            }
        }
    }

    /**
     * The photo and partnership skeletons are driven by separate flags. One can still be loading
     * while the other shows real content.
     */
    private fun renderSkeleton(
        isLoadingPhotoSkeleton: Boolean,
        isLoadingPartnershipSkeleton: Boolean,
    ) {
        binding?.run {
            with(userProfileBlock) {
                // Switches the skeleton against the photo container. The flag follows
                // OnLoadPhotoStateChanged actions sent from the image request listener in
                // renderUserPhoto.
                svPhotoSkeleton.toggleSkeleton(
                    view = flUserPhotoContainer,
                    isVisible = isLoadingPhotoSkeleton,
                )
            }
            // All seven partnership skeleton views are toggled together against the partnership
            // container, so they appear and disappear as one group.
            listOf(
                skeletonPartnershipHeader,
                skeletonPartnershipBalance,
                skeletonPartnershipBalanceValue,
                skeletonPartnershipClients,
                skeletonPartnershipClientsValue,
                skeletonPartnershipTotal,
                skeletonPartnershipTotalValue,
            ).apply {
                setSkeletonsVisible(this, clBlockPartnershipContainer, isLoadingPartnershipSkeleton)
            }
            // The skeleton container follows the same flag as the skeleton views themselves.
            clBlockPartnershipSkeletonContainer.isVisible = isLoadingPartnershipSkeleton
        }
    }

    private fun renderUiLabels(
        transactionHistoryTitle: String,
        bonusesTitle: String,
        liveChatTitle: String,
        copytradingTitle: String,
    ) {
        binding?.run {
            tvTransactionHistory.text = transactionHistoryTitle
            tvBonuses.text = bonusesTitle
            tvLiveChat.text = liveChatTitle
            tvCopytrading.text = copytradingTitle
        }
    }

    /**
     * The scroll container gets a raw touch listener without performClick, which is the pattern
     * the ClickableViewAccessibility lint check reports.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupUi() {
        // Every listener here only sends a ProfileMenuAction. Any resulting navigation, dialog or
        // message comes back through renderNews.
        binding?.run {
            with(toolbar) {
                // The back arrow is set here and not in layout, and tapping it sends OnBackPressed
                // instead of popping directly. Leaving the screen is decided by the view model
                // through ComeBack news.
                toolbarMain.setNavigationIcon(R.drawable.ic_arrow_back)

                toolbarMain.setNavigationOnClickListener(
                    object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            viewModel.obtainAction(ProfileMenuAction.OnBackPressed)
                        }
                    },
                )
            }
            with(userProfileBlock) {
                // Tapping the whole profile header and the settings icon below both send
                // OnSettingsClicked, so the two lead to the same place.
                clRootContainer.setOnClickListener(
                    object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            viewModel.obtainAction(ProfileMenuAction.OnSettingsClicked)
                        }
                    },
                )
            }
            ivSettingsBlack.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(ProfileMenuAction.OnSettingsClicked)
                    }
                },
            )
            clBlockSwapFreeContainer.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(
                            ProfileMenuAction.OnSwapFreeClicked,
                        )
                    }
                },
            )
            // The verification and grace-period widgets each have a view named
            // tvCompleteVerification. They dispatch different actions: OnVerificationClicked here,
            // OnCompleteVerificationClicked in the grace block.
            with(verificationWidgetBlock) {
                tvCompleteVerification.setOnClickListener(
                    object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            viewModel.obtainAction(
                                ProfileMenuAction.OnVerificationClicked,
                            )
                        }
                    },
                )
            }
            // Tapping the partnership block only sends an action. The dialog itself opens later
            // via ShowPartnershipProgramDialog news.
            clBlockPartnershipContainer.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(ProfileMenuAction.OnPartnershipProgramClicked)
                    }
                },
            )

            with(tvTransactionHistory) {
                setOnClickListener(
                    object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            viewModel.obtainAction(ProfileMenuAction.OnTransactionHistoryClicked)
                        }
                    },
                )
            }
            with(tvBonuses) {
                setOnClickListener(
                    object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            viewModel.obtainAction(ProfileMenuAction.OnBonusesClicked)
                        }
                    },
                )
            }
            with(tvLiveChat) {
                setOnClickListener(
                    object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            viewModel.obtainAction(ProfileMenuAction.OnLiveChatClicked)
                        }
                    },
                )
            }
            with(tvCopytrading) {
                setOnClickListener(
                    object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            viewModel.obtainAction(ProfileMenuAction.OnCopytradingClicked)
                        }
                    },
                )
            }
            with(gracePeriodWidget) {
                tvCompleteVerification.setOnClickListener(
                    object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            viewModel.obtainAction(ProfileMenuAction.OnCompleteVerificationClicked)
                        }
                    },
                )
                // The info area sends OnInfoClicked. The grace-period dialog opens only when
                // ShowInfoDialog news returns with a GracePeriodModel.
                llClickInfoArea.setOnClickListener(
                    object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            viewModel.obtainAction(ProfileMenuAction.OnInfoClicked)
                        }
                    },
                )
            }
            with(srlSwipeContentLayout) {
                setColorSchemeResources(R.color.blue_400)
                // This uses a plain lambda, unlike the other handlers. The spinner it starts is
                // stopped only in the ShowUserAvatar branch of renderNews.
                setOnRefreshListener {
                    viewModel.obtainAction(ProfileMenuAction.OnSwipeRefreshUsed)
                }
            }

            // Fades the toolbar name and settings icon in once a third of the profile block is scrolled away
            svScrollContainer.setOnTouchListener { v, event ->
                when (event.action) {
                    // Checked on every move or scroll event. Each event starts a fresh 100 ms
                    // alpha animation toward 1 or 0, even if the views are already at that alpha.
                    MotionEvent.ACTION_SCROLL, MotionEvent.ACTION_MOVE -> {
                        // The threshold is a third of the header height. For a 300 px header it is
                        // 100 px: scrollY 120 fades the views in, and scrollY 80 fades them out.
                        if (v.scrollY > userProfileBlock.clRootContainer.height / 3) {
                            tvToolbarName.animate().alpha(1f).setDuration(100)
                            ivSettingsBlack.animate().alpha(1f).setDuration(100)
                        } else {
                            tvToolbarName.animate().alpha(0f).setDuration(100)
                            ivSettingsBlack.animate().alpha(0f).setDuration(100)
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // and the pull-to-refresh layout still gets its gestures.
                false
            }
        }
    }

    /**
     * The letters are set first and synchronously, and the photo then loads asynchronously into
     * the view above them. Loading progress is reported to the view model rather than changing
     * visibility here.
     */
    private fun renderUserPhoto(
        profilePhotoUrl: String,
        profilePhotoIsPending: Boolean,
        userIconLetters: String,
    ) {
        binding?.userProfileBlock?.apply {
            tvIconLetters.text = userIconLetters
            ivPhoto.let { iv ->
                val imageLoader = iv.context.imageLoader
                // Coil applies the transformations in list order. For a pending photo,
                // PendingPhotoTransformation runs on the already rounded bitmap.
                val request =
                    ImageRequest.Builder(iv.context)
                        .data(profilePhotoUrl)
                        .target(iv)
                        .transformations(
                            if (profilePhotoIsPending) {
                                listOf(
                                    RoundedCornersTransformation(500f, 500f, 500f, 500f),
                                    PendingPhotoTransformation(requireContext()),
                                )
                            } else {
                                listOf(RoundedCornersTransformation(500f, 500f, 500f, 500f))
                            },
                        )
                        .listener(
                            onStart = { viewModel.obtainAction(ProfileMenuAction.OnLoadPhotoStateChanged(true)) },
                            onSuccess = { _, _ -> viewModel.obtainAction(ProfileMenuAction.OnLoadPhotoStateChanged(false)) },
                            onError = { _, _ -> viewModel.obtainAction(ProfileMenuAction.OnLoadPhotoStateChanged(false)) },
                            onCancel = { viewModel.obtainAction(ProfileMenuAction.OnLoadPhotoStateChanged(false)) },
                        )
                        .build()
                // enqueue returns at once. The image and the listener callbacks arrive later,
                // after this method has finished.
                imageLoader.enqueue(request)
            }
        }
    }

    /**
     * The toolbar name and the header name are separate fields, so the collapsed toolbar can show
     * different text from the header.
     */
    private fun renderUserNameAndStatus(
        userToolbarName: String,
        userName: String,
        userStatus: String,
        userStatusLabelColorId: Int,
        userStatusColorId: Int,
    ) {
        binding?.apply {
            with(tvToolbarName) {
                text = userToolbarName
            }
            with(userProfileBlock) {
                tvName.text = userName
                tvUserProfileStatus.apply {
                    // An empty status hides the badge. Its text and colors are still set, so they
                    // are ready if a later state supplies a value.
                    isVisible = userStatus.isNotEmpty()
                    text = userStatus
                    // The status text color and badge background come from separate ids:
                    // userStatusLabelColorId for the text, userStatusColorId for the tint.
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            userStatusLabelColorId,
                        ),
                    )
                    backgroundTintList =
                        ContextCompat.getColorStateList(
                            context,
                            userStatusColorId,
                        )
                }
            }
        }
    }

    /**
     * This method and the four below are passed as callbacks to PartnershipProgramDialogFragment.
     * Each one only forwards its button tap to the view model as an action.
     */
    private fun onCopyLinkClicked() {
        viewModel.obtainAction(ProfileMenuAction.OnCopyLinkClicked)
    }

    private fun onLearnMoreClicked() {
        viewModel.obtainAction(ProfileMenuAction.OnLearnMoreClicked)
    }

    private fun onPartnerAreaClicked() {
        viewModel.obtainAction(ProfileMenuAction.OnPartnerAreaClicked)
    }

    private fun onTransferClicked() {
        viewModel.obtainAction(ProfileMenuAction.OnTransferClicked)
    }

    private fun onWithdrawalClicked() {
        viewModel.obtainAction(ProfileMenuAction.OnWithdrawalClicked)
    }

    private fun showPartnershipProgramDialogFragment(
        isUserHasPartner: Boolean,
        isPartnerLinkVisible: Boolean,
    ) {
        // The dialog is created through newInstance with the flags and five method references,
        // then shown with this fragment as host.
        PartnershipProgramDialogFragment.newInstance(
            isUserHasPartner = isUserHasPartner,
            isPartnerLinkVisible = isPartnerLinkVisible,
            onCopyLinkClicked = ::onCopyLinkClicked,
            onLearnMoreClicked = ::onLearnMoreClicked,
            onPartnerAreaClicked = ::onPartnerAreaClicked,
            onTransferClicked = ::onTransferClicked,
            onWithdrawalClicked = ::onWithdrawalClicked,
        ).showDialog(this)
    }

    private fun showInfoDialogFragment(gracePeriodModel: GracePeriodModel) {
        // The model is handed to newInstance, and the dialog is shown with this fragment as host.
        GracePeriodInfoDialogFragment.newInstance(gracePeriodModel).showDialog(this)
    }

    private fun hideSwipeRefreshLoader() {
        // When the view is gone, binding is null and the call does nothing.
        binding?.srlSwipeContentLayout?.isRefreshing = false
    }
}
