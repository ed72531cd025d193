/*
 * Shows an account's details and action buttons in a bottom sheet driven by a view model.
 * onViewCreated binds the view model and sends it the account. The view model then pushes states,
 * which renderState spreads over the labels, the server type badge colors and button visibility.
 * It also pushes news, which either hands the chosen action type to the caller's callback and
 * closes the sheet, or shows an error snackbar. The buttons row is a separate view made in
 * onCreateDialog and pinned to the bottom of the dialog's container, so onCreateDialog must run
 * before any rendering or click setup touches buttonsView.
 */
package com.elredex.presentation.screens.account.accountmain.ui.infodialog.ui

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import app.ui.setViewVisibility
import app.ui.showErrorSnackbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elredex.domain.model.account.Account
import com.elredex.presentation.base.basefunctionalfragment.BaseBottomSheetDialogFragment
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi.AccountInfoDialogAction
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi.AccountInfoDialogNews
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi.AccountInfoDialogState
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountInfoType
import com.elredex.databinding.FragmentAccountInfoDialogBinding
import fadhil.hakim.trading.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.listener.OnSingleClickListener

class AccountInfoDialogFragment : BaseBottomSheetDialogFragment<
    AccountInfoDialogViewModel,
    FragmentAccountInfoDialogBinding,
    AccountInfoDialogState,
    AccountInfoDialogNews,
>(FragmentAccountInfoDialogBinding::inflate) {

    /**
     * Resolved lazily through Koin; its state and news come back through renderState and
     * renderNews once bind has run.
     */
    override val viewModel: AccountInfoDialogViewModel by viewModel()

    /**
     * Set only in newInstance; onViewCreated checks it before binding the view model, so no action
     * is sent without an account.
     */
    private lateinit var account: Account
    private lateinit var actionButtonClicked: (AccountInfoType) -> Unit
    /**
     * This field and buttonsView are assigned in onCreateDialog, and every method that reads them
     * relies on that having run, which a DialogFragment does before its view is built.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var buttonsView: View

    companion object {

        /**
         * Create this fragment only through newInstance: account and the callback are plain
         * fields, not arguments, and onViewCreated and renderNews read them. One recreated
         * without them dismisses itself as its view is made.
         */
        fun newInstance(
            account: Account,
            actionButtonClicked: (AccountInfoType) -> Unit
        ): AccountInfoDialogFragment {
            return AccountInfoDialogFragment().apply {
                this.account = account
                this.actionButtonClicked = actionButtonClicked
            }
        }
    }

    /**
     * Both arguments are color resource ids resolved against the badge's context: the first tints
     * the badge background, the second colors its text.
     */
    private fun renderAccountParams(serverTypeBackgroundColor: Int, serverTypeTextColor: Int) {
        binding?.accountServerType?.run {
            backgroundTintList =
                ContextCompat.getColorStateList(context, serverTypeBackgroundColor)
            setTextColor(ContextCompat.getColor(context, serverTypeTextColor))
        }
    }

    private fun renderLabels(state: AccountInfoDialogState) {
        binding?.run {
            accountNumber.setText(state.accountNumber)
            accountServerType.setText(state.accountServerType)
            accountPlatform.setText(state.accountPlatform)
            accountType.setText(state.accountType)

            balanceTitle.setText(state.balanceTitle)
            balanceValue.setText(state.balanceValue)
            equityTitle.setText(state.equityTitle)
            equityValue.setText(state.equityValue)
            profitTitle.setText(state.profitTitle)
            profitValue.setText(state.profitValue)
            marginTitle.setText(state.marginTitle)
            marginValue.setText(state.marginValue)
            freeMarginTitle.setText(state.freeMarginTitle)
            freeMarginValue.setText(state.freeMarginValue)
            marginLevelTitle.setText(state.marginLevelTitle)
            marginLevelValue.setText(state.marginLevelValue)
            leverageTitle.setText(state.leverageTitle)
            leverageValue.setText(state.leverageValue)

            // The button captions live in buttonsView rather than the binding because that view is
            // inflated separately in onCreateDialog; a missing id is skipped by the safe call.
            with(buttonsView) {
                findViewById<AppCompatTextView>(R.id.tvDeposit)?.setText(state.depositTitle)
                findViewById<AppCompatTextView>(R.id.tvWithdraw)?.setText(state.withdrawTitle)
                findViewById<AppCompatTextView>(R.id.tvTrade)?.setText(state.tradeTitle)
                findViewById<AppCompatTextView>(R.id.tvTransfer)?.setText(state.transferTitle)
                findViewById<AppCompatTextView>(R.id.tvChangeBalance)?.setText(state.changeBalanceTitle)
            }
        }
    }

    private fun renderButtons(
        needShowDeposit: Boolean,
        needShowWithdraw: Boolean,
        needShowTrade: Boolean,
        needShowTransfer: Boolean,
        needShowChangeBalance: Boolean
    ) {
        buttonsView.run {
            setViewVisibility(this, R.id.tvDeposit, needShowDeposit)
            setViewVisibility(this, R.id.tvWithdraw, needShowWithdraw)
            setViewVisibility(this, R.id.tvTrade, needShowTrade)
            setViewVisibility(this, R.id.tvTransfer, needShowTransfer)
            setViewVisibility(this, R.id.tvChangeBalance, needShowChangeBalance)
        }

        // Showing or hiding buttons changes the row's height, so the space reserved under the
        // sheet is recomputed after each state.
        updateButtonsHeight()
    }

    /**
     * Clicks only report the action to the view model; the caller's callback is reached later
     * through HideDialogWithResult news, so the view model decides which type is returned.
     */
    private fun setupUi() {
        buttonsView.findViewById<View>(R.id.tvDeposit)?.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AccountInfoDialogAction.OnDepositClicked)
                }
            }
        )
        buttonsView.findViewById<View>(R.id.tvWithdraw)?.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AccountInfoDialogAction.OnWithdrawClicked)
                }
            }
        )
        buttonsView.findViewById<View>(R.id.tvTrade)?.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AccountInfoDialogAction.OnTradeClicked)
                }
            }
        )
        buttonsView.findViewById<View>(R.id.tvTransfer)?.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AccountInfoDialogAction.OnTransferClicked)
                }
            }
        )
        buttonsView.findViewById<View>(R.id.tvChangeBalance)?.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AccountInfoDialogAction.OnChangeBalanceClicked)
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is already in place when onCreateDialog builds the dialog
        // afterwards.
        setStyle(
            STYLE_NORMAL,
            R.style.BottomSheetWithRoundBgTheme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        bottomSheetDialog = dialog
        bottomSheetDialog.behavior.run {
            // Resources.getSystem() reports the whole display, not this window; using that height
            // as the peek height lets the collapsed sheet show as much of its content as fits
            // rather than a partial peek.
            val displayHeight = Resources.getSystem().displayMetrics.heightPixels
            peekHeight = displayHeight
        }
        // Inflated with no parent, so layout params from the XML root are dropped; the show
        // listener supplies match-parent width, wrap-content height and bottom gravity instead.
        buttonsView = bottomSheetDialog.layoutInflater.inflate(R.layout.view_account_buttons, null)
        // Attaching waits until the dialog is shown and its container view exists; the row goes
        // into the container beside the coordinator rather than into the sheet, so it stays at the
        // bottom while the sheet moves.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.container)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM

            buttonsView.layoutParams = layoutParams
            bottomSheet?.addView(buttonsView)

            updateButtonsHeight()
        }
        return bottomSheetDialog
    }

    /**
     * Called from the show listener for the first layout and again after every renderButtons,
     * since either can change the row's height.
     */
    private fun updateButtonsHeight() {
        val coordinator = bottomSheetDialog.findViewById<CoordinatorLayout>(R.id.coordinator)
        val container = bottomSheetDialog.findViewById<FrameLayout>(R.id.container)
        // Posted so the measurement runs after pending visibility changes and attachment have been
        // applied; measuring inline could read the row's previous height.
        buttonsView.post {
            // Reserve space under the sheet content for the buttons pinned to the bottom
            val coordinatorLayoutParams = coordinator?.layoutParams as ViewGroup.MarginLayoutParams

            // Unspecified specs let the row take its natural size with no limit from a parent,
            // giving its full content height.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            buttonsView.measure(widthMeasureSpec, heightMeasureSpec)
            val measuredHeight = buttonsView.measuredHeight

            // For example, if the visible buttons measure 168 px, the coordinator gets a 168 px
            // bottom margin, so the sheet ends just above the pinned row instead of being covered
            // by it.
            coordinatorLayoutParams.bottomMargin = measuredHeight

            container?.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::account.isInitialized) {
            dismiss()
            return
        }

        // Binding uses the view's lifecycle scope and comes before OnScreenOpened, so this
        // fragment is registered to render when the view model reacts to the account.
        with(viewModel) {
            bind(viewLifecycleOwner.lifecycleScope, this@AccountInfoDialogFragment)
            obtainAction(AccountInfoDialogAction.OnScreenOpened(account))
        }

        // Listeners are attached after the account check, so a dismissed instance never wires its
        // buttons; buttonsView already exists from onCreateDialog.
        setupUi()
    }

    /**
     * Each state redraws all labels, badge colors and button visibility in full rather than only
     * the fields that changed.
     */
    override fun renderState(state: AccountInfoDialogState) {
        renderLabels(state)
        renderAccountParams(state.serverTypeBackgroundColor, state.serverTypeTextColor)
        renderButtons(
            needShowDeposit = state.needShowDeposit,
            needShowWithdraw = state.needShowWithdraw,
            needShowTrade = state.needShowTrade,
            needShowTransfer = state.needShowTransfer,
            needShowChangeBalance = state.needShowChangeBalance,
        )
    }

    override fun renderNews(news: AccountInfoDialogNews) {
        when (news) {
            is AccountInfoDialogNews.HideDialogWithResult -> {
                // The callback runs before dismiss while the fragment is still attached, and only
                // for HideDialogWithResult; an error leaves the sheet open.
                actionButtonClicked(news.type)
                dismiss()
            }
            is AccountInfoDialogNews.ShowError -> {
                showErrorSnackbar(news.errorMessage)
            }
        }
    }
}
