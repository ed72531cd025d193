/*
 * A bottom sheet that offers internal or external transfer and hands the choice back through a
 * callback. Taps are sent as actions to the view model, whose reducer answers with news.
 * renderNews then calls the callback and closes the sheet, while renderState writes the three
 * labels. The callback lives only in memory, so the sheet has to be made through newInstance.
 */
package com.elredex.presentation.screens.account.accountmain.ui.transferdialog.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.listener.OnSingleClickListener
import com.elredex.databinding.FragmentAccountTransferDialogBinding
import com.elredex.presentation.base.basefunctionalfragment.BaseBottomSheetDialogFragment
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountTransferType
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi.AccountTransferDialogAction
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi.AccountTransferDialogNews
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi.AccountTransferDialogState
import fadhil.hakim.trading.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lets the user choose between a transfer between own accounts and one to outside.
 */
class AccountTransferDialogFragment : BaseBottomSheetDialogFragment<
    AccountTransferDialogViewModel,
    FragmentAccountTransferDialogBinding,
    AccountTransferDialogState,
    AccountTransferDialogNews>(FragmentAccountTransferDialogBinding::inflate) {

    override val viewModel: AccountTransferDialogViewModel by viewModel()

    // Set only by newInstance. A fragment recreated without it dismisses itself as its view is made.
    private var itemSelected: ((AccountTransferType) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetWithRoundBgTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips binding and listeners, so no choice can be made without a receiver.
        if (itemSelected == null) {
            dismiss()
            return
        }
        // bind gets the view's lifecycle scope, which is cancelled when the view is destroyed.
        // Binding happens before the first action is sent.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(AccountTransferDialogAction.OnScreenOpened)
        binding?.apply {
            tvInternalTransfer.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AccountTransferDialogAction.OnInternalTransferClicked)
                }
            })
            tvExternalTransfer.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AccountTransferDialogAction.OnExternalTransferClicked)
                }
            })
        }
    }

    /**
     * Writes only the three labels; the binding is null-safe in case the view is gone.
     */
    override fun renderState(state: AccountTransferDialogState) {
        binding?.apply {
            tvTitle.text = state.title
            tvInternalTransfer.text = state.internalTransferTitle
            tvExternalTransfer.text = state.externalTransferTitle
        }
    }

    override fun renderNews(news: AccountTransferDialogNews) {
        when (news) {
            is AccountTransferDialogNews.HideDialogWithResult -> {
                // The caller receives the type before the sheet closes.
                itemSelected?.invoke(news.type)
                dismiss()
            }
        }
    }

    companion object {
        /**
         * The callback is set on the instance, not in the arguments, so it does not survive
         * recreation.
         */
        fun newInstance(itemSelected: (AccountTransferType) -> Unit) = AccountTransferDialogFragment().apply {
            this.itemSelected = itemSelected
        }
    }
}
