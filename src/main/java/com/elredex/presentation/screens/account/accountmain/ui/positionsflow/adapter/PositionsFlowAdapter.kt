/*
 * A ViewPager2 adapter with three fixed slides for open, pending and closed positions, each backed
 * by a lazily built slide fragment that reuses the one the pager restored after re-creation.
 * Callers push a list and stub for one list type through updateItemsAndStub; the adapter caches
 * the last pair per type so renderCachedItemsAndStub can replay it when that tab is shown again.
 * currentTypeOfPositionsList is the shared switch that decides which slide receives scroll-to-end
 * loaders and closing-state changes, so the update or render call for a tab must come before
 * events for that tab. clearPositionsList resets every cache and slide.
 */
package com.elredex.presentation.screens.account.accountmain.ui.positionsflow.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elredex.presentation.screens.account.accountmain.ui.model.AccountDealsStubButtonType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsListType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsListUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsLoaderObject
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsStubUiModel
import com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides.ClosedPositionsFlowSlideFragment
import com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides.OpenPositionsFlowSlideFragment
import com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides.PendingPositionsFlowSlideFragment
import com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides.PositionsFlowSlideFragment

/**
 * The slides receive the click, close, stub-button and skeleton callbacks directly, but
 * onScrolledPositionsToEnd reaches them only through onScrolledListToEnd, which may append a
 * loader row before forwarding.
 */
class PositionsFlowAdapter(
    fragment: Fragment,
    onPositionClicked: (Long, Int?) -> Unit,
    onClosePositionClicked: (Long) -> Unit,
    val onScrolledPositionsToEnd: () -> Unit,
    onPositionsStubButtonClicked: (AccountDealsStubButtonType) -> Unit,
    hidePositionsSkeleton: () -> Unit
) : FragmentStateAdapter(fragment) {

    /**
     * Page indices used by createFragment and by the restored-fragment tag lookup in orRestored.
     */
    companion object {
        const val OPEN_POSITION = 0
        const val PENDING_POSITION = 1
        const val CLOSED_POSITION = 2

        /**
         * Must stay equal to the number of page constants above, since getItemCount reports it and
         * createFragment maps each index to a slide.
         */
        private const val SLIDES_COUNT = 3
    }

    /**
     * Per-type caches of the last list and stub pushed for that type; they start as default
     * instances, which renderCachedItemsAndStub treats as "nothing stored".
     */
    private var currentAccountOpenPositionsList = AccountPositionsListUiModel()
    private var currentAccountOpenPositionsStub = AccountPositionsStubUiModel()
    /**
     * These three flags are overwritten together from whichever list model arrives in
     * updateItemsAndStub, not only the flag of the type being updated.
     */
    private var isAllPagesOpenPositionVisible = false

    private var currentAccountPendingPositionsList = AccountPositionsListUiModel()
    private var currentAccountPendingPositionsStub = AccountPositionsStubUiModel()
    private var isAllPagesPendingPositionVisible = false

    private var currentAccountClosedPositionsList = AccountPositionsListUiModel()
    private var currentAccountClosedPositionsStub = AccountPositionsStubUiModel()
    private var isAllPagesClosedPositionLoaded = false

    /**
     * Starts as LIST_OF_OPEN, so scroll and closing events that arrive before any update are
     * routed to the open slide.
     */
    private var currentTypeOfPositionsList = AccountPositionsListType.LIST_OF_OPEN

    /**
     * Built on first access, which may be an update call rather than createFragment; either way
     * the pager and the update methods then share this one instance.
     */
    private val openPositionFragment: PositionsFlowSlideFragment by lazy {
        OpenPositionsFlowSlideFragment.newInstance(
            onPositionClicked,
            onClosePositionClicked,
            ::onScrolledListToEnd,
            onPositionsStubButtonClicked,
            hidePositionsSkeleton
        ).orRestored(OPEN_POSITION)
    }
    private val pendingPositionFragment: PositionsFlowSlideFragment by lazy {
        PendingPositionsFlowSlideFragment.newInstance(
            onPositionClicked,
            onClosePositionClicked,
            ::onScrolledListToEnd,
            onPositionsStubButtonClicked,
            hidePositionsSkeleton
        ).orRestored(PENDING_POSITION)
    }
    private val closedPositionFragment: PositionsFlowSlideFragment by lazy {
        ClosedPositionsFlowSlideFragment.newInstance(
            onPositionClicked,
            onClosePositionClicked,
            ::onScrolledListToEnd,
            onPositionsStubButtonClicked,
            hidePositionsSkeleton
        ).orRestored(CLOSED_POSITION)
    }

    /**
     * The host's child fragment manager, where the pager keeps its slides, searched by orRestored
     * for a surviving fragment.
     */
    private val slides = fragment.childFragmentManager

    /**
     * After the view is created again the pager shows the slides it restored (tag "f" + page), not
     * new ones: a restored slide takes this adapter's callbacks and is the one that gets the updates.
     */
    private fun PositionsFlowSlideFragment.orRestored(position: Int): PositionsFlowSlideFragment =
        (slides.findFragmentByTag("f$position") as? PositionsFlowSlideFragment)?.also {
            it.onPositionClicked = this.onPositionClicked
            it.onClosePositionClicked = this.onClosePositionClicked
            it.onScrolledPositionsToEnd = this.onScrolledPositionsToEnd
            it.onPositionStubButtonClicked = this.onPositionStubButtonClicked
            it.hidePositionsSkeleton = this.hidePositionsSkeleton
        } ?: this

    /**
     * Returns the lazy instances, so a slide the pager asks for is the same object that the update
     * methods write to; any index outside 0..2 falls back to the open slide.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            OPEN_POSITION -> openPositionFragment
            PENDING_POSITION -> pendingPositionFragment
            CLOSED_POSITION -> closedPositionFragment
            else -> openPositionFragment
        }
    }

    /**
     * Caches the pair for the given type and pushes it to that slide only; the other two slides
     * are left untouched.
     */
    fun updateItemsAndStub(
        accountPositionsListUiModel: AccountPositionsListUiModel,
        accountPositionsStub: AccountPositionsStubUiModel,
        currentTypeOfPositionsList: AccountPositionsListType
    ) {
        // Recorded first so that a later scroll-to-end or closing event goes to the slide just
        // updated.
        this.currentTypeOfPositionsList = currentTypeOfPositionsList
        isAllPagesOpenPositionVisible = accountPositionsListUiModel.isAllPagesOpenPositionVisible
        isAllPagesPendingPositionVisible = accountPositionsListUiModel.isAllPagesPendingPositionVisible
        isAllPagesClosedPositionLoaded = accountPositionsListUiModel.isAllPagesClosedPositionLoaded

        when (currentTypeOfPositionsList) {
            AccountPositionsListType.LIST_OF_OPEN -> {
                currentAccountOpenPositionsList = accountPositionsListUiModel
                currentAccountOpenPositionsStub = accountPositionsStub
                openPositionFragment.updateItemsPositionsAndStub(
                    currentAccountOpenPositionsList, currentAccountOpenPositionsStub
                )
            }
            AccountPositionsListType.LIST_OF_PENDING -> {
                currentAccountPendingPositionsList = accountPositionsListUiModel
                currentAccountPendingPositionsStub = accountPositionsStub
                pendingPositionFragment.updateItemsPositionsAndStub(
                    currentAccountPendingPositionsList, currentAccountPendingPositionsStub
                )
            }
            AccountPositionsListType.LIST_OF_CLOSED -> {
                currentAccountClosedPositionsList = accountPositionsListUiModel
                currentAccountClosedPositionsStub = accountPositionsStub
                closedPositionFragment.updateItemsPositionsAndStub(
                    currentAccountClosedPositionsList, currentAccountClosedPositionsStub
                )
            }
        }
    }

    /**
     * Only the open slide's stub button is switched; pending and closed slides are not affected.
     */
    fun changeStubButtonState(isEnable: Boolean) {
        openPositionFragment.changeStubButtonState(isEnable)
    }

    /**
     * Clears each slide's data and resets its cache and pagination flag, so a following
     * renderCachedItemsAndStub pushes nothing until new data arrives.
     */
    fun clearPositionsList() {
        openPositionFragment.clearPositionsData()
        isAllPagesOpenPositionVisible = false
        currentAccountOpenPositionsList = AccountPositionsListUiModel()
        currentAccountOpenPositionsStub = AccountPositionsStubUiModel()

        pendingPositionFragment.clearPositionsData()
        isAllPagesPendingPositionVisible = false
        currentAccountPendingPositionsList = AccountPositionsListUiModel()
        currentAccountPendingPositionsStub = AccountPositionsStubUiModel()

        closedPositionFragment.clearPositionsData()
        isAllPagesClosedPositionLoaded = false
        currentAccountClosedPositionsList = AccountPositionsListUiModel()
        currentAccountClosedPositionsStub = AccountPositionsStubUiModel()
    }

    /**
     * Switches the current type and replays the cached pair to that slide, but only when both list
     * and stub differ by equality from freshly constructed defaults; if either is still default,
     * the slide keeps whatever it already shows.
     */
    fun renderCachedItemsAndStub(currentTypeOfPositionsList: AccountPositionsListType) {
        this.currentTypeOfPositionsList = currentTypeOfPositionsList
        when (currentTypeOfPositionsList) {
            AccountPositionsListType.LIST_OF_OPEN -> {
                if (currentAccountOpenPositionsList != AccountPositionsListUiModel() &&
                    currentAccountOpenPositionsStub != AccountPositionsStubUiModel()
                ) {
                    openPositionFragment.updateItemsPositionsAndStub(
                        currentAccountOpenPositionsList, currentAccountOpenPositionsStub
                    )
                }
            }
            AccountPositionsListType.LIST_OF_PENDING -> {
                if (currentAccountPendingPositionsList != AccountPositionsListUiModel() &&
                    currentAccountPendingPositionsStub != AccountPositionsStubUiModel()
                ) {
                    pendingPositionFragment.updateItemsPositionsAndStub(
                        currentAccountPendingPositionsList, currentAccountPendingPositionsStub
                    )
                }
            }
            AccountPositionsListType.LIST_OF_CLOSED -> {
                if (currentAccountClosedPositionsList != AccountPositionsListUiModel() &&
                    currentAccountClosedPositionsStub != AccountPositionsStubUiModel()
                ) {
                    closedPositionFragment.updateItemsPositionsAndStub(
                        currentAccountClosedPositionsList, currentAccountClosedPositionsStub
                    )
                }
            }
        }
    }

    /**
     * Passed to the slides as their scroll-to-end callback. Example: an open list of 20 items, not
     * all pages visible and no loader yet, gets the loader appended to the cached list itself (21
     * entries) and the slide is sent a copy with isLoaderShown = true; a second call sees the
     * loader and adds nothing.
     */
    private fun onScrolledListToEnd() {
        when (currentTypeOfPositionsList) {
            AccountPositionsListType.LIST_OF_OPEN -> {
                // An empty list never gets a loader, so the stub view is not replaced by a lone
                // loader row.
                if (!isAllPagesOpenPositionVisible &&
                    !currentAccountOpenPositionsList.listOfCurrentPositions.contains(
                        AccountPositionsLoaderObject
                    ) && currentAccountOpenPositionsList.listOfCurrentPositions.isNotEmpty()
                ) {
                    // The loader is added to the cached mutable list, so it stays there until the
                    // next updateItemsAndStub replaces the cached model or clearPositionsList
                    // resets it.
                    currentAccountOpenPositionsList.listOfCurrentPositions.add(
                        AccountPositionsLoaderObject
                    )
                    openPositionFragment.updateItemsPositionsAndStub(
                        currentAccountOpenPositionsList.copy(isLoaderShown = true), currentAccountOpenPositionsStub
                    )
                }
            }
            AccountPositionsListType.LIST_OF_PENDING -> {
                if (!isAllPagesPendingPositionVisible &&
                    !currentAccountPendingPositionsList.listOfCurrentPositions.contains(
                        AccountPositionsLoaderObject
                    ) && currentAccountPendingPositionsList.listOfCurrentPositions.isNotEmpty()
                ) {
                    currentAccountPendingPositionsList.listOfCurrentPositions.add(
                        AccountPositionsLoaderObject
                    )
                    pendingPositionFragment.updateItemsPositionsAndStub(
                        currentAccountPendingPositionsList.copy(isLoaderShown = true), currentAccountPendingPositionsStub
                    )
                }
            }
            AccountPositionsListType.LIST_OF_CLOSED -> {
                if (!isAllPagesClosedPositionLoaded &&
                    !currentAccountClosedPositionsList.listOfCurrentPositions.contains(
                        AccountPositionsLoaderObject
                    ) && currentAccountClosedPositionsList.listOfCurrentPositions.isNotEmpty()
                ) {
                    currentAccountClosedPositionsList.listOfCurrentPositions.add(
                        AccountPositionsLoaderObject
                    )
                    closedPositionFragment.updateItemsPositionsAndStub(
                        currentAccountClosedPositionsList.copy(isLoaderShown = true), currentAccountClosedPositionsStub
                    )
                }
            }
        }

        // Forwarded on every call, whether or not a loader was added, so the caller decides
        // whether to fetch another page.
        onScrolledPositionsToEnd()
    }

    /**
     * Marks one position as closing or not, searching only the list of the current type; an id
     * that is not found, or belongs to another tab, changes nothing.
     */
    fun handlePositionClosingState(positionId: Long, isClosingNow: Boolean) {
        when (currentTypeOfPositionsList) {
            AccountPositionsListType.LIST_OF_OPEN -> {
                // The safe cast skips the loader and any other non-item entries, so only real
                // positions match by positionId.
                val index = currentAccountOpenPositionsList.listOfCurrentPositions.indexOfFirst {
                    (it as? AccountPositionsItemUiModel)?.positionId == positionId
                }

                if (index >= 0) {
                    // The index found in the cached list is used as the slide's row index, and the
                    // cached item is updated too so a later replay shows the same closing flag.
                    openPositionFragment.changeClosingStateByPosition(index, isClosingNow)
                    (currentAccountOpenPositionsList.listOfCurrentPositions[index] as AccountPositionsItemUiModel).positionClosingNow =
                        isClosingNow
                }
            }
            AccountPositionsListType.LIST_OF_PENDING -> {
                val index = currentAccountPendingPositionsList.listOfCurrentPositions.indexOfFirst {
                    (it as? AccountPositionsItemUiModel)?.positionId == positionId
                }

                if (index >= 0) {
                    pendingPositionFragment.changeClosingStateByPosition(index, isClosingNow)
                    (currentAccountPendingPositionsList.listOfCurrentPositions[index] as AccountPositionsItemUiModel).positionClosingNow =
                        isClosingNow
                }
            }
            // Closed positions have no closing state, so the call does nothing for this type.
            AccountPositionsListType.LIST_OF_CLOSED -> {
                //just ignore
            }
        }
    }

    /**
     * Fixed at three slides, whatever data the lists hold.
     */
    override fun getItemCount(): Int {
        return SLIDES_COUNT
    }
}
