/*
 * Shows a bottom sheet that lists real and demo accounts in a three-page pager, with a third page
 * for creating an account, and passes the user's choice back to the screen that opened it. The
 * fragment sends actions to its view model and draws two kinds of output. State carries the tab
 * labels, which tab is highlighted and the loading skeletons, and is redrawn on every emission.
 * News is a set of one-shot events that either fill the pager or hand a result to a callback from
 * newInstance and then close the sheet. Data and the sheet height arrive only through the
 * SetupDataAndError news, and page scrolls report the current position back to the view model.
 */
package com.elredex.presentation.screens.account.accountsdialog.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elredex.databinding.FragmentAccountsDialogBinding
import com.elredex.presentation.base.basefunctionalfragment.BaseBottomSheetDialogFragment
import com.elredex.presentation.screens.account.accountsdialog.mvi.AccountsDialogAction
import com.elredex.presentation.screens.account.accountsdialog.mvi.AccountsDialogNews
import com.elredex.presentation.screens.account.accountsdialog.mvi.AccountsDialogState
import com.elredex.presentation.screens.account.accountsdialog.ui.adapter.AccountsDialogAdapter
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountDataUiModel
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountsCreateUiModel
import extensions.getScreenHeight
import app.ui.setSkeletonsVisible
import app.ui.showErrorSnackbar
import fadhil.hakim.trading.R
import listeners.setOnSingleVibrateClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountsDialogFragment : BaseBottomSheetDialogFragment<AccountsDialogViewModel, FragmentAccountsDialogBinding, AccountsDialogState, AccountsDialogNews>(FragmentAccountsDialogBinding::inflate) {

    /**
     * These callbacks are set only by newInstance. A fragment built any other way, including one
     * recreated by the framework through the no-argument constructor, dismisses itself as its
     * view is made.
     */
    private lateinit var accountSelected: (id: String) -> Unit
    private lateinit var onCreateNewRealAccountClicked: () -> Unit
    private lateinit var onCreateNewDemoAccountClicked: () -> Unit
    private lateinit var onShowInfoFromDialog: (icon: Int, message: String) -> Unit
    private lateinit var onShowErrorFromDialog: (message: String) -> Unit

    /**
     * Built on first use, which is in setupData. The three function references send account taps
     * and the two create-account taps from the pages back to the view model as actions.
     */
    private val adapter: AccountsDialogAdapter by lazy {
        AccountsDialogAdapter(
            this,
            ::onAccountClicked,
            ::onCreateRealAccountClicked,
            ::onCreateDemoAccountClicked
        )
    }

    companion object {
        fun newInstance(
            accountSelected: (id: String) -> Unit,
            onCreateNewRealAccountClicked: () -> Unit,
            onCreateNewDemoAccountClicked: () -> Unit,
            onShowInfoFromDialog: (icon: Int, message: String) -> Unit,
            onShowErrorFromDialog: (message: String) -> Unit
        ): AccountsDialogFragment {
            return AccountsDialogFragment().apply {
                this.accountSelected = accountSelected
                this.onCreateNewRealAccountClicked = onCreateNewRealAccountClicked
                this.onCreateNewDemoAccountClicked = onCreateNewDemoAccountClicked
                this.onShowInfoFromDialog = onShowInfoFromDialog
                this.onShowErrorFromDialog = onShowErrorFromDialog
            }
        }
    }

    override val viewModel: AccountsDialogViewModel by viewModel()

    override fun renderNews(news: AccountsDialogNews) {
        // Every branch except SetupDataAndError calls the caller's callback first and dismisses
        // after it, so the callback runs while the fragment is still attached. SetupDataAndError
        // keeps the sheet open and shows the error alongside whatever data came with it.
        when (news) {
            is AccountsDialogNews.CloseDialogAndShowInfo -> {
                onShowInfoFromDialog.invoke(news.icon, news.infoMessage)
                dismiss()
            }

            is AccountsDialogNews.CloseDialogAndShowError -> {
                onShowErrorFromDialog.invoke(news.errorMessage)
                dismiss()
            }

            is AccountsDialogNews.HideDialogWithResult -> {
                accountSelected.invoke(news.accountId)
                dismiss()
            }

            is AccountsDialogNews.OpenChooseNewRealAccountScreen -> {
                onCreateNewRealAccountClicked()
                dismiss()
            }

            is AccountsDialogNews.OpenChooseNewDemoAccountScreen -> {
                onCreateNewDemoAccountClicked()
                dismiss()
            }

            is AccountsDialogNews.SetupDataAndError -> {
                showErrorSnackbar(this, news.errorMessage)
                setupData(
                    news.createAccountUiLabels,
                    news.listOfRealAccounts,
                    news.listOfDemoAccounts,
                    news.startPositionOfItem,
                    news.heightOfDialog
                )
            }
        }
    }

    /**
     * Called for each state emission, and all three parts are redrawn each time, so every render
     * step has to give the same result when repeated with the same state.
     */
    override fun renderState(state: AccountsDialogState) {
        renderLabels(state.tabRealLabel, state.tabDemoLabel, state.buttonNewAccountLabel)
        renderTabs(state.isSelectedRealTab, state.isSelectedDemoTab, state.isSelectedCreateNewAccountTab)
        renderSkeleton(state.isLoading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which DialogFragment does after
        // onCreate, so this call cannot move to a later callback.
        setStyle(STYLE_NORMAL, R.style.BottomSheetWithRoundBgTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::accountSelected.isInitialized) {
            dismiss()
            return
        }

        // Bound to the view lifecycle's scope, so collection stops when the view is destroyed even
        // if the fragment instance lives on.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)

        // Sent once per view creation, after binding.
        viewModel.obtainAction(AccountsDialogAction.OnScreenOpened)

        setupUi()
    }

    private fun setupUi() {
        // Pager pages are 0 for real accounts, 1 for demo accounts and 2 for account creation.
        // These taps only move the pager; the tab highlight is drawn from state in renderTabs, not
        // here.
        binding?.apply {
            iTabLayout.tvTabOne.setOnSingleVibrateClickListener {
                viewPagerOfAccounts.setCurrentItem(0, true)
            }
            iTabLayout.tvTabTwo.setOnSingleVibrateClickListener {
                viewPagerOfAccounts.setCurrentItem(1, true)
            }
            clCreateNewAccountContainer.setOnSingleVibrateClickListener {
                viewPagerOfAccounts.setCurrentItem(2, true)
            }
        }
    }

    private fun renderTabs(isReal: Boolean, isDemo: Boolean, isCreateNew: Boolean) {
        // Checked in this order, so if more than one flag is true, real wins over demo and demo
        // wins over create-new. With all three false, the previous highlight stays as it was.
        if (isReal) {
            onRealSelected()
        } else if (isDemo) {
            onDemoSelected()
        } else if (isCreateNew) {
            onCreateNewAccountSelected()
        }
    }

    private fun renderLabels(tabRealLabel: String, tabDemoLabel: String, newAccountLabel: String) {
        binding?.apply {
            iTabLayout.tvTabOne.text = tabRealLabel
            iTabLayout.tvTabTwo.text = tabDemoLabel
            tvCreateNewAccountLabel.text = newAccountLabel
        }
    }

    private fun renderSkeleton(isLoading: Boolean) {
        binding?.run {
            // Two placeholder account rows of five fields each; they go to setSkeletonsVisible
            // together with the pager and the loading flag.
            val skeletonList = arrayOf(
                skeletonAccountNumberItemOne,
                skeletonAccountServerTypeItemOne,
                skeletonAccountPlatformItemOne,
                skeletonAccountTypeItemOne,
                skeletonAccountBalanceItemOne,
                skeletonAccountNumberItemTwo,
                skeletonAccountServerTypeItemTwo,
                skeletonAccountPlatformItemTwo,
                skeletonAccountTypeItemTwo,
                skeletonAccountBalanceItemTwo
            ).asList()
            setSkeletonsVisible(skeletonList, viewPagerOfAccounts, isLoading)
        }
    }

    /**
     * percent is a share of the screen height. With a screen height of 2000 px, 80 gives 1600 px
     * and 33 gives 660 px because of integer division, while 0 or 150 give 2000 px.
     */
    private fun renderHeightOfDialog(percent: Int) {
        val activityContext = requireActivity()
        val d = dialog as BottomSheetDialog
        // requireNotNull throws IllegalArgumentException if no view with the Material bottom sheet
        // id is found, and the cast throws if that view is not a FrameLayout.
        val bottomSheet = requireNotNull(d.findViewById<View>(R.id.design_bottom_sheet)) as FrameLayout
        val layoutParams = bottomSheet.layoutParams
        // Values outside 1..100 percent fall back to the full screen height
        val percentHeight = if (percent in 1..100) {
            val heightSizeWindow: Int = getScreenHeight(activityContext)
            (heightSizeWindow * percent) / 100
        } else {
            getScreenHeight(activityContext)
        }
        layoutParams?.height = percentHeight
        // Assigning the params back is what makes the view apply the new height; changing the
        // height on the object alone does not request a layout.
        bottomSheet.layoutParams = layoutParams
        val behavior: BottomSheetBehavior<FrameLayout> = d.behavior
        // Expands the sheet at once, so it opens at the height just set instead of a collapsed
        // peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupData(
        createAccountUiLabels: AccountsCreateUiModel,
        realAccounts: List<AccountDataUiModel>,
        demoAccounts: List<AccountDataUiModel>,
        startPositionOfItem: Int,
        heightOfDialog: Int
    ) {
        // The adapter is filled before it is attached, so the pager's first layout already sees
        // both lists and the create labels.
        adapter.apply {
            setAccountsCreateLabels(createAccountUiLabels)
            setRealItems(realAccounts)
            setDemoItems(demoAccounts)
        }
        binding?.apply {
            viewPagerOfAccounts.adapter = adapter
            // This runs right after the adapter is attached, so the start page refers to the
            // adapter just filled above. No smooth scroll: the pages are not laid out yet, and one
            // started now stops on the first page while the pager reports the start page.
            viewPagerOfAccounts.setCurrentItem(startPositionOfItem, false)
            // onPageScrolled fires many times during a drag or an animated move, and position is
            // the page at the left edge. The view model can therefore receive the same position,
            // or a page passed along the way, many times over.
            viewPagerOfAccounts.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    viewModel.obtainAction(AccountsDialogAction.OnAccountTypeChanged(position))
                }
            })
        }
        // Height is set last, after the pager has its adapter and start page.
        renderHeightOfDialog(heightOfDialog)
    }

    /**
     * Adapter taps only become actions here; notifying the caller and closing happen later,
     * through news.
     */
    private fun onAccountClicked(accountId: String) {
        viewModel.obtainAction(AccountsDialogAction.OnAccountClicked(accountId))
    }

    private fun onDemoSelected() {
        binding?.apply {
            iTabLayout.vSelectedTab.isVisible = true
            // The indicator slides to an x equal to the second tab's width. That lands on the
            // second tab only when both tabs are the same width and the first starts at 0.
            iTabLayout.vSelectedTab.animate().x(iTabLayout.tvTabTwo.width.toFloat()).duration = 100
            iTabLayout.tvTabTwo.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_400))
            iTabLayout.tvTabOne.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_900))
        }
    }

    private fun onRealSelected() {
        binding?.apply {
            iTabLayout.vSelectedTab.isVisible = true
            iTabLayout.vSelectedTab.animate().x(0f).duration = 100
            iTabLayout.tvTabOne.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_400))
            iTabLayout.tvTabTwo.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_900))
        }
    }

    private fun onCreateNewAccountSelected() {
        binding?.apply {
            // isInvisible keeps the indicator's layout space, so the tab row does not shift. Both
            // labels turn grey because neither tab is selected.
            iTabLayout.vSelectedTab.isInvisible = true
            iTabLayout.tvTabTwo.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_900))
            iTabLayout.tvTabOne.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_900))
        }
    }

    /**
     * Like the account tap, this only sends an action; the view model answers with
     * OpenChooseNewRealAccountScreen news.
     */
    private fun onCreateRealAccountClicked() {
        viewModel.obtainAction(AccountsDialogAction.OnCreateRealAccountClicked)
    }

    private fun onCreateDemoAccountClicked() {
        viewModel.obtainAction(AccountsDialogAction.OnCreateDemoAccountClicked)
    }
}
