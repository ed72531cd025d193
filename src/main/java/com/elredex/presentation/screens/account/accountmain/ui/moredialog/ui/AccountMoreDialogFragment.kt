/*
 * Shows a bottom sheet with two menu entries for one account and reports which entry was chosen.
 * After the view is made, the view model is bound and sent `OnScreenOpened` with the account. Each
 * entry's title and visibility are then drawn from the state it emits. A click is sent to the view
 * model as an action. The choice reaches the caller only when a `HideDialogWithResult` news item
 * comes back, which passes its type to the callback given to `newInstance` and closes the sheet.
 */
package com.elredex.presentation.screens.account.accountmain.ui.moredialog.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.elredex.databinding.FragmentAccountMoreDialogBinding
import com.elredex.domain.model.account.Account
import com.elredex.presentation.base.basefunctionalfragment.BaseBottomSheetDialogFragment
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountMoreType
import com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi.AccountMoreDialogAction
import com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi.AccountMoreDialogNews
import com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi.AccountMoreDialogState
import fadhil.hakim.trading.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.listener.OnSingleClickListener

class AccountMoreDialogFragment : BaseBottomSheetDialogFragment<AccountMoreDialogViewModel, FragmentAccountMoreDialogBinding, AccountMoreDialogState, AccountMoreDialogNews>(
    FragmentAccountMoreDialogBinding::inflate
) {
    override val viewModel: AccountMoreDialogViewModel by viewModel()
    /**
     * Set only by newInstance and not kept in arguments, so a fragment recreated without
     * newInstance has neither value and dismisses itself as its view is made.
     */
    private lateinit var itemMenuSelected: (type: AccountMoreType) -> Unit
    private lateinit var account: Account

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in `onCreate` because `setStyle` only takes effect if called before the
        // dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetWithRoundBgTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here keeps the view model unbound and the click listeners unset, so an empty
        // sheet never sends actions.
        if (!::account.isInitialized || !::itemMenuSelected.isInitialized) {
            dismiss()
            return
        }
        with(viewModel) {
            // Binding comes before the first action, so the view model is attached to this
            // fragment when `OnScreenOpened` is sent.
            bind(viewLifecycleOwner.lifecycleScope, this@AccountMoreDialogFragment)
            obtainAction(AccountMoreDialogAction.OnScreenOpened(account))
        }
        setupUi()
    }

    private fun setupUi() {
        binding?.apply {
            // A click only sends an action. The caller's callback is not run here but later in
            // `renderNews`, once the view model answers with news.
            tvInternalTransfer.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AccountMoreDialogAction.OnInternalTransferClicked)
                }
            })
            tvAccountSettings.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AccountMoreDialogAction.OnAccountSettingsClicked)
                }
            })
        }
    }

    /**
     * Text and visibility both come from state, so an entry can be hidden while still holding its
     * title.
     */
    override fun renderState(state: AccountMoreDialogState) {
        binding?.apply {
            tvInternalTransfer.apply {
                text = state.accountInternalTransferTitle
                isVisible = state.needShowInternalTransfer
            }
            tvAccountSettings.apply {
                text = state.accountSettingsTitle
                isVisible = state.needShowAccountSettings
            }
        }
    }

    override fun renderNews(news: AccountMoreDialogNews) {
        when (news) {
            is AccountMoreDialogNews.HideDialogWithResult -> {
                // The callback runs before `dismiss`, so the caller gets the chosen type while the
                // sheet is still shown.
                itemMenuSelected.invoke(news.type)
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(
            account: Account,
            itemMenuSelected: (type: AccountMoreType) -> Unit
        ) = AccountMoreDialogFragment().apply {
            this.account = account
            this.itemMenuSelected = itemMenuSelected
        }
    }
}
