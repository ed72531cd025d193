/*
 * Shows a bottom-sheet menu of partnership actions whose labels and visibility come from the view
 * model's state. Each tap is sent to the view model as an action and comes back as news, which
 * runs a caller-supplied lambda and closes the sheet. newInstance sets two flags and five lambdas
 * on the instance, and onCreate restores the flags after recreation. onViewCreated then binds the
 * view model to the view lifecycle, reports the flags through OnScreenOpened and wires the click
 * listeners.
 */
package com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.elredex.presentation.base.basefunctionalfragment.BaseBottomSheetDialogFragment
import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi.PartnershipProgramDialogAction
import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi.PartnershipProgramDialogNews
import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi.PartnershipProgramDialogState
import com.elredex.databinding.FragmentPartnershipProgramDialogBinding
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class PartnershipProgramDialogFragment :
    BaseBottomSheetDialogFragment<PartnershipProgramDialogViewModel, FragmentPartnershipProgramDialogBinding, PartnershipProgramDialogState, PartnershipProgramDialogNews>(
        FragmentPartnershipProgramDialogBinding::inflate
    ) {
    override val viewModel by viewModel<PartnershipProgramDialogViewModel>()
    /**
     * Both flags default to false, so an instance built without newInstance and with no saved
     * state reports false for each in OnScreenOpened.
     */
    private var isUserHasPartner = false
    private var isPartnerLinkVisible = false
    /**
     * Lambdas and flags are plain fields, not fragment arguments, so the lambdas exist only on an
     * instance built by newInstance; a recreated instance keeps its flags in the saved state and
     * dismisses itself on a click.
     */
    private lateinit var onCopyLinkClicked: () -> Unit
    private lateinit var onLearnMoreClicked: () -> Unit
    private lateinit var onWithdrawalClicked: () -> Unit
    private lateinit var onTransferClicked: () -> Unit
    private lateinit var onPartnerAreaClicked: () -> Unit

    companion object {
        private const val KEY_IS_USER_HAS_PARTNER = "is_user_has_partner"
        private const val KEY_IS_PARTNER_LINK_VISIBLE = "is_partner_link_visible"

        /**
         * Values are assigned to the new instance after construction. The fragment therefore has
         * to be created through this method for the clicks to reach the caller.
         */
        fun newInstance(
            isUserHasPartner: Boolean,
            isPartnerLinkVisible: Boolean,
            onCopyLinkClicked: () -> Unit,
            onLearnMoreClicked: () -> Unit,
            onPartnerAreaClicked: () -> Unit,
            onTransferClicked: () -> Unit,
            onWithdrawalClicked: () -> Unit
        ): PartnershipProgramDialogFragment {
            return PartnershipProgramDialogFragment().also {
                it.isUserHasPartner = isUserHasPartner
                it.isPartnerLinkVisible = isPartnerLinkVisible
                it.onCopyLinkClicked = onCopyLinkClicked
                it.onLearnMoreClicked = onLearnMoreClicked
                it.onPartnerAreaClicked = onPartnerAreaClicked
                it.onTransferClicked = onTransferClicked
                it.onWithdrawalClicked = onWithdrawalClicked
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The fallback is the current field value, so a bundle without these keys keeps what
            // newInstance set instead of resetting to false.
            isUserHasPartner = it.getBoolean(KEY_IS_USER_HAS_PARTNER, isUserHasPartner)
            isPartnerLinkVisible = it.getBoolean(KEY_IS_PARTNER_LINK_VISIBLE, isPartnerLinkVisible)
        }

        // setStyle is called here in onCreate, before the dialog is built, so the rounded
        // bottom-sheet theme applies to it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetWithRoundBgTheme)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreate, or the flags fall back to their
        // current values after recreation.
        outState.putBoolean(KEY_IS_USER_HAS_PARTNER, isUserHasPartner)
        outState.putBoolean(KEY_IS_PARTNER_LINK_VISIBLE, isPartnerLinkVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is tied to the view lifecycle's scope rather than the fragment's, so its
        // binding follows each recreation of the view.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(
            PartnershipProgramDialogAction.OnScreenOpened(
                isUserHasPartner = isUserHasPartner,
                isPartnerLinkVisible = isPartnerLinkVisible
            )
        )
        // Listeners only send actions. The lambdas run later, when the matching news reaches
        // renderNews.
        setupUi()
    }

    /**
     * Each state is applied in full to all buttons. The partner area button gets only a label and
     * no visibility flag, so it keeps whatever visibility the layout gives it.
     */
    override fun renderState(state: PartnershipProgramDialogState) {
        state.apply {
            renderButtons(
                copyLinkLabel = copyLinkButtonLabel,
                copyLinkVisible = isCopyLinkButtonVisible,
                learnMoreLabel = learnMoreButtonLabel,
                learnMoreVisible = isLearnMoreButtonVisible,
                withdrawalLabel = withdrawalButtonLabel,
                withdrawalVisible = isWithdrawalButtonVisible,
                transferLabel = transferButtonLabel,
                transferVisible = isTransferButtonVisible,
                partnerAreaLabel = partnerAreaButtonLabel
            )
        }
    }

    override fun renderNews(news: PartnershipProgramDialogNews) {
        // Only onCopyLinkClicked is checked, since newInstance sets all five lambdas together. For
        // example, after recreation the field is uninitialized, so any click just closes the sheet
        // without calling back.
        if (!::onCopyLinkClicked.isInitialized) {
            dismiss()
            return
        }
        // Every branch invokes its lambda first and then dismisses, so the caller's action runs
        // while the fragment is still attached.
        when (news) {
            is PartnershipProgramDialogNews.OnCopyLinkClicked -> {
                onCopyLinkClicked.invoke()
                dismiss()
            }
            is PartnershipProgramDialogNews.OnLearnMoreClicked -> {
                onLearnMoreClicked.invoke()
                dismiss()
            }
            is PartnershipProgramDialogNews.OnPartnerAreaClicked -> {
                onPartnerAreaClicked.invoke()
                dismiss()
            }
            is PartnershipProgramDialogNews.OnTransferClicked -> {
                onTransferClicked.invoke()
                dismiss()
            }
            is PartnershipProgramDialogNews.OnWithdrawalClicked -> {
                onWithdrawalClicked.invoke()
                dismiss()
            }
        }
    }

    // - Private

    private fun renderButtons(
        copyLinkLabel: String,
        copyLinkVisible: Boolean,
        learnMoreLabel: String,
        learnMoreVisible: Boolean,
        withdrawalLabel: String,
        withdrawalVisible: Boolean,
        transferLabel: String,
        transferVisible: Boolean,
        partnerAreaLabel: String,
    ) {
        // binding is nullable. When it is null, the state is skipped without error and the next
        // emission redraws every button.
        binding?.apply {
            tvCopyLinkButton.text = copyLinkLabel
            tvCopyLinkButton.isVisible = copyLinkVisible
            tvLearnMoreButton.text = learnMoreLabel
            tvLearnMoreButton.isVisible = learnMoreVisible
            tvWithdrawalButton.text = withdrawalLabel
            tvWithdrawalButton.isVisible = withdrawalVisible
            tvTransferButton.text = transferLabel
            tvTransferButton.isVisible = transferVisible
            tvPartnerAreaButton.text = partnerAreaLabel
        }
    }

    private fun setupUi() {
        // When binding is null, no listeners are set and the buttons produce no actions.
        binding?.apply {
            tvCopyLinkButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(action = PartnershipProgramDialogAction.OnCopyLinkClicked)
                }
            })
            tvLearnMoreButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(action = PartnershipProgramDialogAction.OnLearnMoreClicked)
                }
            })
            tvWithdrawalButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(action = PartnershipProgramDialogAction.OnWithdrawalClicked)
                }
            })
            tvTransferButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(action = PartnershipProgramDialogAction.OnTransferClicked)
                }
            })
            tvPartnerAreaButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(action = PartnershipProgramDialogAction.OnPartnerAreaClicked)
                }
            })
        }
    }
}
