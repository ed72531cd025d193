/*
 * Shows the leverage choices for one account and routes every user input to
 * AccountLeverageViewModel as actions, never changing data itself. On view creation it binds the
 * view model to the view lifecycle, sends OnScreenOpened with the account id from navigation
 * arguments, then sets up the toolbar and list. Incoming state redraws the loader, title and list.
 * Incoming news opens a confirmation dialog, shows snackbars or pops the fragment. A tap on a list
 * item sends OnLeverageClicked, and the dialog's positive button sends OnLeverageSelected with the
 * same model.
 */
package com.elredex.presentation.screens.account.accountleverage.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.account.accountleverage.mvi.AccountLeverageAction
import com.elredex.presentation.screens.account.accountleverage.mvi.AccountLeverageNews
import com.elredex.presentation.screens.account.accountleverage.mvi.AccountLeverageState
import com.elredex.presentation.screens.account.accountleverage.ui.adapterdelegate.accountLeverageAdapterDelegate
import com.elredex.presentation.screens.account.accountleverage.ui.adapterdelegate.AccountLeverageDiffUtil
import com.elredex.presentation.screens.account.accountleverage.ui.model.AccountLeverageUiModel
import com.elredex.databinding.FragmentAccountLeverageBinding
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import navigation.popFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountLeverageFragment :
    BaseFragment<AccountLeverageViewModel, FragmentAccountLeverageBinding, AccountLeverageState, AccountLeverageNews>(
        FragmentAccountLeverageBinding::inflate
    ) {

    /**
     * Resolved through Koin's viewModel delegate, so the instance is scoped to this fragment and
     * survives view recreation.
     */
    override val viewModel: AccountLeverageViewModel by viewModel()

    /**
     * Read from the fragment arguments on first access; AccountLeverageFragmentArgs.fromBundle
     * throws if accountId is absent or null.
     */
    private val args: AccountLeverageFragmentArgs by navArgs()

    /**
     * Lazy, so the adapter is built once, on first use, and then reused by every later view of
     * this fragment. The item delegate gets the click callback.
     */
    private val adapter = lazy {
        AsyncListDifferDelegationAdapter(
            AccountLeverageDiffUtil(),
            accountLeverageAdapterDelegate(::onLeverageClickListener),
        )
    }

    /**
     * The tap does not open the dialog directly; a ShowSelectDialog news item triggers it instead.
     */
    private fun onLeverageClickListener(model: AccountLeverageUiModel) {
        viewModel.obtainAction(AccountLeverageAction.OnLeverageClicked(model))
    }

    private fun renderToolbar(title: String) {
        // The binding is nullable, so this does nothing when no view exists.
        binding?.toolbar?.tvToolbarTitle?.text = title
    }

    private fun setupUi() {
        binding?.apply {
            toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                // Back is sent as an action rather than popping here; leaving happens when a
                // Comeback news item arrives.
                setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(AccountLeverageAction.OnBackPressed)
                    }
                }
                )
            }
            rvListOfLeverages.apply {
                // The qualifier is needed because inside apply the bare name adapter would mean
                // RecyclerView.adapter.
                adapter = this@AccountLeverageFragment.adapter.value
                layoutManager = LinearLayoutManager(requireContext())
            }
        }
    }

    private fun showSelectDialog(
        title: String,
        description: String,
        model: AccountLeverageUiModel,
        positive: String,
        negative: String
    ) {
        // The dialog carries the model from the news item, so the positive button confirms exactly
        // the leverage that was tapped; the negative button only dismisses and sends nothing.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(positive) { di, i ->
                viewModel.obtainAction(AccountLeverageAction.OnLeverageSelected(model))
                di.dismiss()
            }
            .setNegativeButton(negative) { di, i ->
                di.dismiss()
            }
            .show().apply {
                // Done after show() because AlertDialog.getButton returns the buttons only once
                // the dialog has been created. This keeps the labels in their given case.
                getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
            }
    }

    /**
     * Each state render swaps in the whole list and refreshes every row, even when only the
     * loading flag or title changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateLeveragesList(list: List<AccountLeverageUiModel>) {
        adapter.value.apply {
            items = list
            notifyDataSetChanged()
        }
    }
    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached before the RecyclerView is destroyed.
        binding?.rvListOfLeverages?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding with the view lifecycle scope ties collection to the view. It comes before the
        // first action.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(AccountLeverageAction.OnScreenOpened(args.accountId))
        setupUi()
    }

    override fun renderNews(news: AccountLeverageNews) {
        // In the two Comeback variants, the snackbar is shown before the fragment is popped.
        when (news) {
            is AccountLeverageNews.ShowSelectDialog -> showSelectDialog(
                news.title,
                news.description,
                news.leverage,
                news.positiveText,
                news.negativeText
            )
            is AccountLeverageNews.Comeback -> popFragment()
            is AccountLeverageNews.ShowError -> showErrorSnackbar(news.content)
            is AccountLeverageNews.ComebackAndShowNetworkMessage -> {
                showSnackbar(news.icon, news.message)
                popFragment()
            }
            is AccountLeverageNews.ComebackAndShowErrorMessage -> {
                showErrorSnackbar(news.message)
                popFragment()
            }
            is AccountLeverageNews.ShowNetworkMessage -> {
                showSnackbar(news.icon, news.message)
            }
        }
    }

    /**
     * Every state field is applied on each call, so the screen always mirrors the latest full
     * state.
     */
    override fun renderState(state: AccountLeverageState) {
        renderLoader(state.isLoading)
        renderToolbar(state.toolbarTitle)
        updateLeveragesList(state.listOfLeverages)
    }
}
