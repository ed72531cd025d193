/*
 * Shows account types for two platforms, MT5 and MT4, on a two-page pager with a custom tab strip,
 * driven by an MVI view model. onViewCreated creates the adapter, binds the view model to the view
 * lifecycle, sends OnScreenOpened with the navigation argument, then wires the clicks. State sets
 * the labels, the tab highlight, the skeleton and the loader. News navigates back or forward,
 * shows snackbars, or fills the adapter. Card clicks and page scrolls go back to the view model as
 * actions, so the tab highlight follows the state and not the tap.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat.getColor
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.ui.setSkeletonsVisible
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import com.elredex.databinding.FragmentChooseAccountTypeBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi.ChooseAccountTypeAction
import com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi.ChooseAccountTypeNews
import com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi.ChooseAccountTypeState
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.adapter.ChooseAccountTypeAdapter
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountTypeDataUiModel
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseAccountTypeFragment : BaseFragment<ChooseAccountTypeViewModel,
        FragmentChooseAccountTypeBinding,
        ChooseAccountTypeState,
        ChooseAccountTypeNews>(
    FragmentChooseAccountTypeBinding::inflate
) {
    /**
     * Resolved through Koin, so the view model's dependencies come from the module setup rather
     * than from this fragment.
     */
    override val viewModel: ChooseAccountTypeViewModel by viewModel()

    private val args: ChooseAccountTypeFragmentArgs by navArgs()

    /**
     * Exists only between onViewCreated and onDestroyView; setupData reaches it through safe
     * calls, so news that arrives while it is null fills nothing.
     */
    private var adapter: ChooseAccountTypeAdapter? = null


    /**
     * Passed to the adapter as onPlatformClicked; it forwards the card's fields unchanged, and the
     * view model decides what the click leads to.
     */
    private fun onAccountsTypeClicked(
        title: String,
        description: String,
        accountType: String,
        hasDemoAccount: Boolean,
    ) {
        viewModel.obtainAction(
            action = ChooseAccountTypeAction.OnAccountTypeClicked(
                title = title,
                description = description,
                accountType = accountType,
                hasDemoAccount = hasDemoAccount
            )
        )
    }

    /**
     * Slides the indicator to x = 0 over 100 ms (animate() starts on its own), colours the first
     * tab blue and the second grey.
     */
    private fun onMt5Selected() {
        binding?.iTabLayout?.indicator?.animate()?.x(0f)
            ?.setDuration(100L)
        binding?.iTabLayout?.tvTabOne?.setTextColor(
            getColor(
                requireContext(),
                R.color.blue_400
            )
        )
        binding?.iTabLayout?.tvTabTwo?.setTextColor(
            getColor(
                requireContext(),
                R.color.grey_900
            )
        )
    }

    private fun onMt4Selected() {
        // The target x is the second tab's current width: a 180 px wide tab sends the indicator to
        // x = 180. Before layout that width is 0, so the indicator stays at the left.
        binding?.iTabLayout?.indicator?.animate()?.x(
            binding?.iTabLayout!!.tvTabTwo.width.toFloat()
        )
            ?.setDuration(100L)
        binding?.iTabLayout?.tvTabTwo?.setTextColor(
            getColor(
                requireContext(),
                R.color.blue_400
            )
        )
        binding?.iTabLayout?.tvTabOne?.setTextColor(
            getColor(
                requireContext(),
                R.color.grey_900
            )
        )
    }

    private fun setupUi() {
        binding?.let {
            // The pager neither saves nor restores its pages with the view hierarchy: a restored
            // page has no list or listener, which only newInstance sets, so the adapter makes each
            // page again.
            it.viewPagerOfAccountTypes.isSaveFromParentEnabled = false
            it.toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            it.toolbar.toolbar.setNavigationOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(ChooseAccountTypeAction.OnBackPressed)
                }
            })
            // Tab taps only move the pager; the highlight changes later, when the scroll callback
            // reports the new position and the state comes back.
            it.iTabLayout.tvTabOne.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    it.viewPagerOfAccountTypes.setCurrentItem(0, true)
                }
            })
            it.iTabLayout.tvTabTwo.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    it.viewPagerOfAccountTypes.setCurrentItem(1, true)
                }
            })
        }
    }

    private fun renderLabels(toolbarTitle: String, tabOneTitle: String, tabTwoTitle: String) {
        binding?.let {
            it.toolbar.title.text = toolbarTitle
            it.iTabLayout.tvTabOne.text = tabOneTitle
            it.iTabLayout.tvTabTwo.text = tabTwoTitle
        }
    }

    /**
     * If both flags are true, MT5 wins; if both are false, the indicator and the colours keep
     * their last values.
     */
    private fun renderTabs(isMt5Selecetd: Boolean, isMt4Selected: Boolean) {
        if (isMt5Selecetd) {
            onMt5Selected()
        } else if (isMt4Selected) {
            onMt4Selected()
        }
    }

    /**
     * Every state passes the whole placeholder list with the pager, so the skeleton always matches
     * isLoadingSkeleton of the latest state.
     */
    private fun renderSkeleton(isVisible: Boolean) {
        binding?.let {
            setSkeletonsVisible(
                listOf(
                    it.skeleton.skeletonAccountTypeContainer,
                    it.skeleton.skeletonAccountTypeLabelOne,
                    it.skeleton.skeletonAccountTypeLabelTwo,
                    it.skeleton.skeletonAccountDescription,
                    it.skeleton.skeletonAccountLeverageLabel,
                    it.skeleton.skeletonAccountLeverageValue,
                    it.skeleton.skeletonAccountCommissionLabel,
                    it.skeleton.skeletonAccountCommissionValue,
                    it.skeleton.skeletonAccountTypeContainerNext,
                    it.skeleton.skeletonAccountTypeLabelOneNext,
                    it.skeleton.skeletonAccountTypeLabelTwoNext,
                    it.skeleton.skeletonAccountDescriptionNext,
                    it.skeleton.skeletonAccountLeverageLabelNext,
                    it.skeleton.skeletonAccountLeverageValueNext,
                    it.skeleton.skeletonAccountCommissionLabelNext,
                    it.skeleton.skeletonAccountCommissionValueNext,
                ),
                it.viewPagerOfAccountTypes,
                visible = isVisible
            )
        }
    }

    /**
     * Both lists go into the adapter before it is attached to the pager, so the pager's first
     * layout already has its pages.
     */
    private fun setupData(
        listOfMt5: List<ChooseAccountTypeDataUiModel>,
        listOfMt4: List<ChooseAccountTypeDataUiModel>
    ) {
        adapter?.setMt5Items(listOfMt5)
        adapter?.setMt4Items(listOfMt4)
        binding?.let {
            it.viewPagerOfAccountTypes.adapter = adapter
            it.viewPagerOfAccountTypes.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Fires many times during a drag, with position as the leftmost visible page.
                // Dragging from page 0 to page 1 keeps reporting 0 until the page settles at 1;
                // dragging back from 1 reports 0 as soon as the offset leaves 0.
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    viewModel.obtainAction(
                        action = ChooseAccountTypeAction.OnAccountTypePlatformChanged(
                            position = position
                        )
                    )
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter exists before OnScreenOpened is sent: its news can be rendered at once.
        adapter = ChooseAccountTypeAdapter(
            fragment = this,
            onPlatformClicked = ::onAccountsTypeClicked
        )
        // Bound before OnScreenOpened is sent, so the state and news that the action produces
        // reach renderState and renderNews. The view lifecycle scope stops collection when the
        // view is destroyed.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this@ChooseAccountTypeFragment)
        viewModel.obtainAction(
            action = ChooseAccountTypeAction.OnScreenOpened(
                chooseAccountType = args.chooseAccountType
            )
        )
        // Runs after the first action, so a tap can't be handled before the screen has sent
        // OnScreenOpened.
        setupUi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter, which holds this fragment, together with the view; the next
        // onViewCreated builds a new one.
        adapter = null
    }

    override fun renderState(state: ChooseAccountTypeState) {
        renderLabels(state.toolbarTitle, state.tabOneLabel, state.tabTwoLabel)
        renderTabs(state.isSelectedMt5Tab, state.isSelectedMt4Tab)
        renderSkeleton(state.isLoadingSkeleton)
        renderLoader(state.isLoadingLoader)
    }

    /**
     * Each news item is handled once as it arrives, unlike state, which is applied in full every
     * time.
     */
    override fun renderNews(news: ChooseAccountTypeNews) {
        when (news) {
            is ChooseAccountTypeNews.ComeBack -> findNavController().popBackStack()
            is ChooseAccountTypeNews.ShowInfo -> showSnackbar(news.icon, this, news.infoMessage)
            is ChooseAccountTypeNews.SetupDataAndError -> {
                // The error snackbar and the data come in the same news item, so the lists are
                // installed even when a message is shown.
                showErrorSnackbar(this@ChooseAccountTypeFragment, news.errorMessage)
                setupData(news.listOfMt5AccountsTypes, news.listOfMt4AccountsTypes)
            }
            is ChooseAccountTypeNews.OpenNextScreenWithError -> {
                showErrorSnackbar(this, news.errorMessage)
                // With no directions, only the snackbar appears and the screen stays open.
                news.navDirections?.let {
                    findNavController().navigate(it)
                }
            }
        }
    }

}
