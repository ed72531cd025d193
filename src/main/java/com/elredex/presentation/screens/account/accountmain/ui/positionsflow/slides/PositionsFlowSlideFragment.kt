/*
 * Shows one page of account positions. It has a scrolling list with an optional total-profit
 * header and divider, and a stub panel that replaces the list when shown. Callers push data
 * through `updateItemsPositionsAndStub`, which stores the two models and renders them.
 * `onViewCreated` renders the stored models again, so data pushed before the view exists appears
 * once it is created. User events leave through nullable lambda properties: item clicks, close
 * requests, scroll-to-end, stub-button taps and requests to hide a skeleton. A swipe helper keyed
 * by position id tracks swipeable rows and is told to close them on scrolls and close clicks.
 */
package com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.elredex.presentation.screens.account.accountmain.ui.model.AccountDealsStubButtonType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsListUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsStubUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.ChangeAccountPositionsItemPayload
import com.elredex.presentation.screens.account.accountmain.ui.model.DisplayableAccountPositions
import com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides.adapterdelegate.accountPositionsAdapterDelegate
import com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides.adapterdelegate.accountPositionsDateAdapterDelegate
import com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides.adapterdelegate.accountPositionsLoaderDelegate
import com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides.adapterdelegate.AccountPositionsDiffUtil
import com.elredex.utils.ui.swipetoaction.SwipeToActionLayout

import com.elredex.databinding.FragmentPositionsFlowSlideBinding as PositionsFlowSlideBinding

import fadhil.hakim.trading.R

import swipe.SwipeBinderHelper

import kotlin.math.abs

import app.ui.listener.OnSingleClickListener

open class PositionsFlowSlideFragment : Fragment() {

    /**
     * The binding is non-null only between `onCreateView` and `onDestroyView`. Every view access
     * goes through `binding?`, so calls made outside that window skip the view work silently.
     */
    private var _binding: PositionsFlowSlideBinding? = null
    private val binding get() = _binding

    /**
     * The helper is created once per fragment and outlives view recreation. Rows register with it
     * through `handleSwipeToActionFromAdapter`.
     */
    private val swipeBinderHelper = SwipeBinderHelper()

    /**
     * These fields hold the last models passed to `updateItemsPositionsAndStub`. They start as
     * default instances, so the first `onViewCreated` renders defaults if nothing was pushed yet.
     */
    private var currentAccountDealsList = AccountPositionsListUiModel()
    private var currentAccountDealsStub = AccountPositionsStubUiModel()

    /**
     * These callbacks are set by the `newInstance` factories and always invoked with safe calls. A
     * null callback means the event is dropped.
     */
    var onPositionClicked: ((Long, Int?) -> Unit)? = null
    var onClosePositionClicked: ((Long) -> Unit)? = null
    var onPositionStubButtonClicked: ((AccountDealsStubButtonType) -> Unit)? = null
    var onScrolledPositionsToEnd: (() -> Unit)? = null
    var hidePositionsSkeleton: (() -> Unit)? = null

    /**
     * The adapter is lazy and lives as long as the fragment, not the view. `setItems` can
     * therefore run before the view exists, and `onDestroyView` must detach it from the
     * RecyclerView. Items are diffed off the main thread by `AccountPositionsDiffUtil`. Three
     * delegates handle the loader, date and position rows. The position delegate gets this
     * fragment's click and swipe handlers.
     */
    private val adapter: AsyncListDifferDelegationAdapter<DisplayableAccountPositions> by lazy {
        AsyncListDifferDelegationAdapter(
            AccountPositionsDiffUtil(),
            AdapterDelegatesManager<List<DisplayableAccountPositions>>()
                .addDelegate(accountPositionsLoaderDelegate())
                .addDelegate(accountPositionsDateAdapterDelegate())
                .addDelegate(
                    accountPositionsAdapterDelegate(
                        ::onPositionClicked,
                        ::onClosePositionClicked,
                        ::handleSwipeToActionFromAdapter
                    )
                )
        )
    }

    /**
     * Each swipeable row registers with the helper under its position id as a string. A rebound
     * row keeps the same key for the same position.
     */
    private fun handleSwipeToActionFromAdapter(view: SwipeToActionLayout, id: Long) {
        swipeBinderHelper.attach(view, id.toString())
    }

    /**
     * The swipe helper's `closeAll` runs before the close request goes out. It runs even when
     * `onClosePositionClicked` is null.
     */
    private fun onClosePositionClicked(positionId: Long) {
        swipeBinderHelper.closeAll()
        onClosePositionClicked?.invoke(positionId)
    }

    /**
     * Passes the position id and the optional adapter index straight through to the external
     * callback.
     */
    private fun onPositionClicked(positionId: Long, position: Int?) {
        onPositionClicked?.invoke(positionId, position)
    }

    // =============================================================================================
    //      Account positions
    // =============================================================================================

    private fun renderAccountPositions(currentAccountPositionsList: AccountPositionsListUiModel) {
        // `toList()` hands the differ a separate list. `AsyncListDiffer` ignores a submit of the
        // same list instance, so a list changed in place inside the model would otherwise never
        // refresh.
        adapter.setItems(currentAccountPositionsList.listOfCurrentPositions.toList())

        binding?.apply {
            tvTotalProfitLabel.isVisible = currentAccountPositionsList.isTotalProfitVisible
            tvTotalProfitValue.isVisible = currentAccountPositionsList.isTotalProfitVisible

            // The label, value and colour are set only while the header is visible. A hidden
            // header keeps its previous text. `totalProfitColorId` must be a colour resource id,
            // because `ContextCompat.getColor` throws for an unknown id.
            if (currentAccountPositionsList.isTotalProfitVisible) {
                tvTotalProfitLabel.text = currentAccountPositionsList.totalProfitLabel
                tvTotalProfitValue.text = currentAccountPositionsList.totalProfitValue
                tvTotalProfitValue.setTextColor(
                    ContextCompat.getColor(
                        tvTotalProfitValue.context,
                        currentAccountPositionsList.totalProfitColorId
                    )
                )
            }

            vPositionsListDivider.isVisible = currentAccountPositionsList.needShowDividerOfPositionsList

            // The scroll targets the last index. For example, 12 items scroll to position 11.
            if (currentAccountPositionsList.needScrollPositionsToEnd) {
                rvPositionsList.scrollToPosition(currentAccountPositionsList.listOfCurrentPositions.size - 1)
            }
        }

        // The skeleton is hidden only when there is at least one item. An empty list leaves that
        // decision to `renderPositionsStub`.
        if (currentAccountPositionsList.listOfCurrentPositions.isNotEmpty()) {
            hidePositionsSkeleton?.invoke()
        }
    }

    /**
     * `position` is an adapter index. The payload lets the row delegate update only its closing
     * state instead of rebinding the whole row.
     */
    fun changeClosingStateByPosition(position: Int, closingState: Boolean) {
        adapter.notifyItemChanged(
            position,
            ChangeAccountPositionsItemPayload.PositionClosingStateChanged(closingState)
        )
    }

    // =============================================================================================
    //      Positions stub
    // =============================================================================================

    private fun renderPositionsStub(positionsStub: AccountPositionsStubUiModel) {
        binding?.apply {
            tvPositionsStubTitle.text = positionsStub.stubTitle
            tvPositionsStubDescription.text = positionsStub.stubDescription
            tvPositionsStubButton.text = positionsStub.stubButton

            // The stub and the list are mutually exclusive. When `needShow` is true, the stub is
            // visible and the list root is gone. When it is false, the stub is gone and the list
            // is shown.
            llPositionsStubRoot.isVisible = positionsStub.needShow
            clPositionsListRoot.isGone = positionsStub.needShow

            // A shown stub counts as content, so the skeleton is hidden even when the position
            // list is empty.
            if (positionsStub.needShow) {
                hidePositionsSkeleton?.invoke()
            }
        }
    }

    /**
     * Has no effect while the view is destroyed. The next view starts with the layout's default
     * enabled state.
     */
    fun changeStubButtonState(isEnabled: Boolean) {
        binding?.tvPositionsStubButton?.isEnabled = isEnabled
    }

    // =============================================================================================
    //      Utils
    // =============================================================================================

    private fun setupUi() {
        binding?.apply {
            // Swiping is re-enabled on each view creation because the helper outlives the view.
            swipeBinderHelper.allowSwipe = true

            rvPositionsList.adapter = adapter
            rvPositionsList.layoutManager = LinearLayoutManager(requireContext())
            rvPositionsList.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {

                    // This stores the vertical offset at which rows were last closed.
                    private var previewsScrollY = 0

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        val scroll: Int = recyclerView.computeVerticalScrollOffset()
                        // Rows close only after the offset moves more than 30 pixels from the
                        // stored value. For example, with a stored 0, an offset of 45 closes rows
                        // and stores 45. A later offset of 60 differs by 15 and does nothing.
                        if (abs(scroll - previewsScrollY) > 30) {
                            swipeBinderHelper.closeAll()
                            previewsScrollY = scroll
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        // Direction 1 checks whether the list can still scroll down
                        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The callback fires every time scrolling settles at the bottom. A
                            // caller that loads more pages must tolerate repeated calls at the
                            // same end.
                            onScrolledPositionsToEnd?.invoke()
                        }
                    }
                }
            )

            // The handler reads `currentAccountDealsStub` when clicked. The button therefore
            // always reports the stub type from the latest `updateItemsPositionsAndStub` call, not
            // the one present when the listener was set.
            tvPositionsStubButton.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        onPositionStubButtonClicked?.invoke(currentAccountDealsStub.stubButtonType)
                    }
                }
            )
        }
    }

    /**
     * Only the adapter items are cleared. The stored list model is kept, so the next
     * `onViewCreated` renders the old positions again.
     */
    fun clearPositionsData() {
        adapter.setItems(emptyList())
    }

    fun updateItemsPositionsAndStub(
        currentAccountPositionsList: AccountPositionsListUiModel,
        accountPositionsStub: AccountPositionsStubUiModel,
    ) {
        // The models are stored before rendering, so a later view recreation and the stub-button
        // listener see the same data just drawn.
        this.currentAccountDealsList = currentAccountPositionsList
        this.currentAccountDealsStub = accountPositionsStub

        // The list renders before the stub, so the stub's visibility setting is applied last and
        // decides whether the list root is shown.
        renderAccountPositions(currentAccountPositionsList)
        renderPositionsStub(accountPositionsStub)
    }

    // =============================================================================================
    //      View setup
    // =============================================================================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout root must be a `ConstraintLayout`. The cast throws `ClassCastException`
        // otherwise.
        val view = inflater.inflate(R.layout.fragment_positions_flow_slide, container, false)
        val root = view as ConstraintLayout
        // Id of the first required child view that is not found
        var missingId = R.id.clPositionsListRoot
        // The required children are checked in a fixed order. `missingId` advances to the next id
        // only after the current one is found, so it names the first absent view. For example, if
        // the list root exists but `llPositionsStubRoot` does not, the error names
        // `llPositionsStubRoot`.
        val clPositionsListRoot = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clPositionsListRoot)
        if (clPositionsListRoot != null) {
            missingId = R.id.llPositionsStubRoot
            val llPositionsStubRoot = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llPositionsStubRoot)
            if (llPositionsStubRoot != null) {
                missingId = R.id.rvPositionsList
                val rvPositionsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvPositionsList)
                if (rvPositionsList != null) {
                    missingId = R.id.tvPositionsStubButton
                    val tvPositionsStubButton = ViewBindings.findChildViewById<TextView>(view, R.id.tvPositionsStubButton)
                    if (tvPositionsStubButton != null) {
                        missingId = R.id.tvPositionsStubDescription
                        val tvPositionsStubDescription =
                            ViewBindings.findChildViewById<TextView>(view, R.id.tvPositionsStubDescription)
                        if (tvPositionsStubDescription != null) {
                            missingId = R.id.tvPositionsStubTitle
                            val tvPositionsStubTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvPositionsStubTitle)
                            if (tvPositionsStubTitle != null) {
                                missingId = R.id.tvTotalProfitLabel
                                val tvTotalProfitLabel =
                                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTotalProfitLabel)
                                if (tvTotalProfitLabel != null) {
                                    missingId = R.id.tvTotalProfitValue
                                    val tvTotalProfitValue =
                                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTotalProfitValue)
                                    if (tvTotalProfitValue != null) {
                                        missingId = R.id.vPositionsListDivider
                                        val vPositionsListDivider =
                                            ViewBindings.findChildViewById<View>(view, R.id.vPositionsListDivider)
                                        if (vPositionsListDivider != null) {
                                            // The binding is built only after all nine lookups
                                            // succeed. The returned root is the inflated view.
                                            _binding = PositionsFlowSlideBinding.bind(root)
                                            return binding?.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent. It is reported as a `NullPointerException`
        // carrying the resource name, not the numeric id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before `_binding` is cleared. In the reverse order, `binding`
        // would already be null and the lazy adapter would stay attached to a dead RecyclerView.
        binding?.rvPositionsList?.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup must come first so the RecyclerView has its adapter and listeners before the
        // stored models are rendered into it.
        setupUi()
        renderAccountPositions(currentAccountDealsList)
        renderPositionsStub(currentAccountDealsStub)
    }
}
