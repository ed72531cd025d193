/*
 * Binds three kinds of rows in a list of DisplayableAccountPositions: open position cards, date
 * headers with a total profit, and a loading row. The position delegate does most of the work. On
 * each bind it wires swiping, then either renders the whole card through
 * renderAccountPositionOrderUi or applies each change payload to just its own views. Both paths
 * share the same private render helpers, so a full render and a partial update leave the same view
 * state for the same values. The caller supplies the click and close callbacks, and they are
 * attached only during a full render.
 */
package com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides.adapterdelegate

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsDateItemUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsLoaderObject
import com.elredex.presentation.screens.account.accountmain.ui.model.ChangeAccountPositionsItemPayload
import com.elredex.presentation.screens.account.accountmain.ui.model.DisplayableAccountPositions
import com.elredex.utils.ui.swipetoaction.SwipeToActionLayout

import coil.load
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.databinding.AccountPositionsDateBinding
import com.elredex.databinding.AccountPositionsLoaderBinding
import com.elredex.databinding.PositionHeaderBinding
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener

/**
 * The click callbacks default to no-ops. handleSwipeFromAdapter has no default and must be passed;
 * it receives the row's SwipeToActionLayout and the position id as its tag.
 */
fun accountPositionsAdapterDelegate(
    onPositionClicked: (positionId: Long, dealId: Int?) -> Unit = { _, _ -> },
    onClosePositionClicked: ((positionId: Long) -> Unit) = { _ -> },
    handleSwipeFromAdapter:(positionView: SwipeToActionLayout, itemTag: Long) -> Unit
) = adapterDelegateViewBinding<
        AccountPositionsItemUiModel, DisplayableAccountPositions, PositionHeaderBinding>(
    { inflater, root -> PositionHeaderBinding.inflate(inflater, root, false) }
) {
    // Runs on full and partial binds alike, so swipe wiring and the drag lock are refreshed even
    // when only one payload changed.
    bind { listOfPayloads ->
        if(item.isSwipeToActionEnabled){
            handleSwipeFromAdapter.invoke(binding.root,item.positionId)
        }
        // Drag is locked when swiping is off or while the position is closing. For example,
        // enabled=true with closing=true still gives a locked row.
        binding.root.setLockDrag(item.isSwipeToActionEnabled == false || item.isPositionClosingNow)

        // A known payload updates only its part; otherwise the whole item is rendered
        listOfPayloads.ifEmpty { listOf(null) }.forEach { payload ->
        when(val changeEvent = payload as? ChangeAccountPositionsItemPayload) {
            is ChangeAccountPositionsItemPayload.PositionIconUrlChanged -> {
                // Partial branches leave the click listeners from the last full render in place,
                // so those listeners still report that render's positionId and dealId.
                renderPositionIcon(binding, changeEvent.positionIconUrl,
                    item.positionIconDefaultUrl)
            }
            is ChangeAccountPositionsItemPayload.PositionProfitChanged -> {
                with(changeEvent) {
                    renderPositionProfitValue(binding, positionProfitValue, positionProfitColorId)
                }
            }
            is ChangeAccountPositionsItemPayload.PositionPriceChanged -> {
                // Several payloads in one bind are applied in list order. For example,
                // [PositionPriceChanged, PositionProfitChanged] updates the price, then the
                // profit, and touches nothing else.
                renderPositionPriceValue(binding, changeEvent.positionPriceValue)
            }
            is ChangeAccountPositionsItemPayload.PositionTakeProfitChanged -> {
                with(changeEvent) {
                    renderTakeProfit(binding, isTakeProfitVisible, takeProfitLabel, takeProfitLabelColorId,
                        takeProfitBackgroundColorId)
                }
            }
            is ChangeAccountPositionsItemPayload.PositionStopLossChanged -> {
                with(changeEvent) {
                    renderStopLoss(binding, isStopLossVisible, stopLossLabel, stopLossLabelColorId,
                        stopLossBackgroundColorId)
                }
            }
            is ChangeAccountPositionsItemPayload.PositionClosingStateChanged -> {
                // Toggles only the clickability and the closing overlay; the listeners and labels
                // are left as they were.
                handlePositionClosingState(binding, changeEvent.isPositionClosingNow)
            }
            is ChangeAccountPositionsItemPayload.None -> {
                // None redraws everything except the icon, so the image is not reloaded.
                renderAccountPositionOrderUi(binding, item, false,
                    onPositionClicked, onClosePositionClicked)
            }
            else -> {
                // Reached when there are no payloads (the empty list becomes a single null) or
                // when a payload is not a ChangeAccountPositionsItemPayload. This full render also
                // reloads the icon.
                renderAccountPositionOrderUi(binding, item, true,
                    onPositionClicked, onClosePositionClicked)
            }
        }
        }
    }
}

/**
 * The total's color is a color resource id from the item, resolved through the view's context.
 */
fun accountPositionsDateAdapterDelegate() = adapterDelegateViewBinding<
        AccountPositionsDateItemUiModel, DisplayableAccountPositions, AccountPositionsDateBinding>(
    { inflater, root -> AccountPositionsDateBinding.inflate(inflater, root, false) }
) {
    bind {
        with(binding) {
            tvTotalProfitLabel.text = item.dateName
            tvTotalProfitValue.text = item.dateTotalProfit
            tvTotalProfitValue.setTextColor(
                ContextCompat.getColor(
                    binding.tvTotalProfitValue.context,
                    item.dateTotalProfitColorId
                )
            )
        }
    }
}

/**
 * The loader row binds no data; its layout is shown as inflated.
 */
fun accountPositionsLoaderDelegate() = adapterDelegateViewBinding<
        AccountPositionsLoaderObject, DisplayableAccountPositions, AccountPositionsLoaderBinding>(
    { inflater, root -> AccountPositionsLoaderBinding.inflate(inflater, root, false) }
) {
    bind {}
}

/**
 * While closing, the content container stops taking clicks and the closing group is shown.
 * Otherwise the group is hidden with GONE, so it takes no space.
 */
private fun handlePositionClosingState(binding: PositionHeaderBinding,
                                       isPositionClosingNow: Boolean){
    binding.flItemsContentContainer.isClickable = !isPositionClosingNow
    binding.gClosingPositionState.visibility =
        if(isPositionClosingNow) View.VISIBLE else View.GONE
}

/**
 * Draws every part of the card from itemUi. Passing false for renderPositionIcon skips the image
 * load and keeps whatever icon is already shown.
 */
fun renderAccountPositionOrderUi(binding: PositionHeaderBinding,
                                 itemUi: AccountPositionsItemUiModel,
                                 renderPositionIcon: Boolean,
                                 onPositionClicked: ((positionId: Long, dealId: Int?) -> Unit) = { _, _ -> },
                                 onClosePositionClicked: ((positionId: Long) -> Unit) = { _ -> }){
    binding.tvPositionName.text = itemUi.positionName

    if(renderPositionIcon){
        renderPositionIcon(binding, itemUi.positionIconUrl, itemUi.positionIconDefaultUrl)
    }
    
    renderPositionProfitValue(binding, itemUi.positionProfitValue,
        itemUi.positionProfitColorId)

    renderPositionPriceValue(binding,
        itemUi.positionPriceValue)

    renderTakeProfit(binding, itemUi.isTakeProfitVisible, itemUi.takeProfitLabel,
        itemUi.takeProfitLabelColorId, itemUi.takeProfitBackgroundColorId)

    renderStopLoss(binding, itemUi.isStopLossVisible, itemUi.stopLossLabel,
        itemUi.stopLossLabelColorId, itemUi.stopLossBackgroundColorId)

    // Closing state is applied after the labels and click listeners are set on the same views.
    binding.tvClosingPositionLabel.text = itemUi.positionClosingNowLabel
    binding.tvVectorOfPositionLabel.text = itemUi.positionVectorOfPositionLabel
    binding.tvClosePositions.text =itemUi.positionCloseButtonLabel
    // Each listener captures itemUi at this bind, so every full render replaces them with
    // listeners for the current ids.
    binding.tvClosePositions.setOnClickListener(object  : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            onClosePositionClicked.invoke(itemUi.positionId)
        }
    })
    binding.flItemsContentContainer.setOnClickListener(object  : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            onPositionClicked.invoke(itemUi.positionId, itemUi.dealId)
        }
    })
    // setOnClickListener marks a view clickable, so this must run after the listeners are set;
    // otherwise a closing position's container would accept clicks again.
    handlePositionClosingState(binding, itemUi.isPositionClosingNow)
}

/**
 * Tries iconUrl first and loads defaultIconUrl only on failure. If that load also fails, the
 * bundled default drawable is shown.
 */
private fun renderPositionIcon(binding: PositionHeaderBinding, iconUrl: String, defaultIconUrl: String){
    binding.ivPositionIcon.load(iconUrl) {
        listener(
            onError = { _, _ ->
                binding.ivPositionIcon.load(defaultIconUrl) {
                    error(R.drawable.ic_default_instrumants_icon)
                }
            }
        )
    }
}

private fun renderPositionPriceValue(binding: PositionHeaderBinding,
                                     positionPriceValue: String){
    binding.tvPositionPrice.text = positionPriceValue
}

private fun renderPositionProfitValue(binding: PositionHeaderBinding,
                                      positionProfitValue: String,
                                      positionProfitColorId: Int){
    // An empty profit string hides the view with GONE. The text and color are set either way.
    binding.tvPositionProfit.visibility =  if(positionProfitValue.isNotEmpty()) View.VISIBLE
    else View.GONE
    binding.tvPositionProfit.text = positionProfitValue
    binding.tvPositionProfit.setTextColor(
        ContextCompat.getColor(
            binding.tvPositionProfit.context,
            positionProfitColorId
        )
    )
}

private fun renderTakeProfit(binding: PositionHeaderBinding,
                             isTakeProfitVisible: Boolean,
                             takeProfitLabel: String,
                             takeProfitLabelColorId: Int,
                             takeProfitBackgroundColorId: Int){
    // Visibility, text, text color and background tint are all set on every call, so a payload
    // carrying only the take-profit fields fully restyles the badge.
    binding.tvTakeProfit.isVisible = isTakeProfitVisible
    binding.tvTakeProfit.text = takeProfitLabel
    binding.tvTakeProfit.setTextColor(
        ContextCompat.getColor(binding.tvTakeProfit.context, takeProfitLabelColorId)
    )
    // The tint comes from a color state list resource, so the id may point to a selector as well
    // as a plain color.
    binding.tvTakeProfit.backgroundTintList =
        ContextCompat.getColorStateList(binding.tvTakeProfit.context, takeProfitBackgroundColorId)
}

private fun renderStopLoss(binding: PositionHeaderBinding,
                           isStopLossVisible: Boolean,
                           stopLossLabel: String,
                           stopLossLabelColorId: Int,
                           stopLossBackgroundColorId: Int){
    // Mirrors renderTakeProfit for the stop-loss badge. Both color ids are resolved here, so each
    // must name an existing color resource.
    binding.tvStopLoss.isVisible = isStopLossVisible
    binding.tvStopLoss.text = stopLossLabel
    binding.tvStopLoss.setTextColor(
        ContextCompat.getColor(binding.tvStopLoss.context, stopLossLabelColorId)
    )
    binding.tvStopLoss.backgroundTintList =
        ContextCompat.getColorStateList(binding.tvStopLoss.context, stopLossBackgroundColorId)
}
