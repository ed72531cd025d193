/*
 * Shows the list of languages the user can pick, sends every user input to the view model as an
 * action, and draws whatever state and one-off news the base fragment passes back. On view
 * creation, the UI is set up first, then the view model is bound to this view's lifecycle scope,
 * and only then is OnScreenOpened sent. So the first action goes to a view model that is already
 * bound to the new view. The list changes only through new state. A click never edits rows
 * locally.
 */
package com.elredex.presentation.screens.profilesettings.changelanguagepage.ui

import adapters.DelegatedListAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elredex.databinding.FragmentChangeLanguagePageBinding
import com.elredex.domain.model.language.LanguageModel
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi.ChangeLanguagePageAction
import com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi.ChangeLanguagePageNews
import com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi.ChangeLanguagePageState
import com.elredex.presentation.screens.profilesettings.changelanguagepage.ui.adapterdelegate.ChangeLanguagePageDiffUtil
import com.elredex.presentation.screens.profilesettings.changelanguagepage.ui.adapterdelegate.languageAdapterDelegate
import fadhil.hakim.trading.R
import app.extensions.navigateBack
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.showErrorSnackbar
import extensions.showInfoSnackbar

class ChangeLanguagePageFragment : BaseFragment<ChangeLanguagePageViewModel, FragmentChangeLanguagePageBinding, ChangeLanguagePageState, ChangeLanguagePageNews>(
    FragmentChangeLanguagePageBinding::inflate
) {
    override val viewModel: ChangeLanguagePageViewModel by viewModel()

    /**
     * Lazy and held by the fragment rather than the view, so one adapter is reused when the view
     * is recreated. Rows come from the language delegate, and each click is sent to
     * onLanguageClickListener.
     */
    private val adapter: DelegatedListAdapter<LanguageModel> by lazy {
        DelegatedListAdapter(
            ChangeLanguagePageDiffUtil(),
            languageAdapterDelegate(::onLanguageClickListener)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(ChangeLanguagePageAction.OnScreenOpened)
    }

    override fun onDestroyView() {
        // Detaches the long-lived adapter before the base class tears down the view, so the
        // adapter does not keep the old RecyclerView alive.
        binding?.rvListOfLanguages?.adapter = null
        super.onDestroyView()
    }

    private fun setupUi() {
        binding?.run {
            toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationOnClickListener {
                    viewModel.obtainAction(ChangeLanguagePageAction.OnBackPressed)
                }
            }
            // The adapter is attached here, before the view model is bound, so the first state
            // rendered already has a list to update.
            rvListOfLanguages.adapter = adapter
            rvListOfLanguages.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * News are one-off events: going back, showing an error snackbar, or showing an info snackbar
     * with its icon. They are not stored in state.
     */
    override fun renderNews(news: ChangeLanguagePageNews) {
        when (news) {
            is ChangeLanguagePageNews.ComeBack -> navigateBack()
            is ChangeLanguagePageNews.ShowError -> showErrorSnackbar(news.errorMessage)
            is ChangeLanguagePageNews.ShowInfo -> showInfoSnackbar(news.infoMessage, icon = news.icon)
        }
    }

    /**
     * Every state redraws all three parts: title, modal progress and the full language list. A
     * partial state would clear what it leaves at its defaults.
     */
    override fun renderState(state: ChangeLanguagePageState) {
        renderToolbar(state.toolbarTitle)
        renderLoading(state.isLoading)
        updateLanguagesList(state.listOfLanguage)
    }

    private fun renderLoading(isLoading: Boolean) {
        setShowModalProgress(isLoading)
    }

    private fun renderToolbar(toolbarTitle: String?) {
        binding?.toolbar?.title?.text = toolbarTitle
    }

    /**
     * Hands the whole list to the adapter. The adapter was built with ChangeLanguagePageDiffUtil.
     */
    private fun updateLanguagesList(listOfLanguage: List<LanguageModel>) {
        adapter.swap(listOfLanguage)
    }

    /**
     * Only reports the tapped language to the view model. Any change in selection shows up later
     * through a new state.
     */
    private fun onLanguageClickListener(item: LanguageModel) {
        viewModel.obtainAction(ChangeLanguagePageAction.OnLanguageClicked(item))
    }
}
