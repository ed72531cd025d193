/*
 * Tells a list adapter how positions rows changed: identity by position id or date name, equality
 * by data class equals, and for positions a payload naming the one part that changed. DiffUtil
 * asks for a payload only for rows judged the same whose contents differ.
 */
package com.elredex.presentation.screens.account.accountmain.ui.positionsflow.slides.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsDateItemUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.ChangeAccountPositionsItemPayload
import com.elredex.presentation.screens.account.accountmain.ui.model.DisplayableAccountPositions

/**
 * Rows are the same position when their ids match; a changed position is redrawn part by part
 * through its payload.
 */
class AccountPositionsDiffUtil : DiffUtil.ItemCallback<DisplayableAccountPositions>() {

    /**
     * Rows of different kinds never match. The loader is one object, so a loader row matches the
     * next loader row by identity.
     */
    override fun areItemsTheSame(oldItem: DisplayableAccountPositions, newItem: DisplayableAccountPositions): Boolean =
        when {
            oldItem is AccountPositionsItemUiModel && newItem is AccountPositionsItemUiModel ->
                oldItem.positionId == newItem.positionId
            // Date headers with the same name count as one row even when their total changed,
            // which then shows as a content change.
            oldItem is AccountPositionsDateItemUiModel && newItem is AccountPositionsDateItemUiModel ->
                oldItem.dateName == newItem.dateName
            else -> oldItem === newItem
        }

    /**
     * Data class equals covers every constructor field, so any change to a text, colour or flag
     * counts.
     */
    override fun areContentsTheSame(oldItem: DisplayableAccountPositions, newItem: DisplayableAccountPositions): Boolean =
        oldItem == newItem

    // One changed part is redrawn alone; several changes redraw the whole row without the icon.
    override fun getChangePayload(oldItem: DisplayableAccountPositions, newItem: DisplayableAccountPositions): Any? {
        // Date headers and the loader get no payload and are rebound in full.
        if (oldItem !is AccountPositionsItemUiModel || newItem !is AccountPositionsItemUiModel) return null
        val changes = mutableListOf<ChangeAccountPositionsItemPayload>()
        if (oldItem.positionProfitValue != newItem.positionProfitValue ||
            oldItem.positionProfitColorId != newItem.positionProfitColorId
        ) changes += ChangeAccountPositionsItemPayload.PositionProfitChanged(
            newItem.positionProfitValue, newItem.positionProfitColorId
        )
        if (oldItem.positionPriceValue != newItem.positionPriceValue) {
            changes += ChangeAccountPositionsItemPayload.PositionPriceChanged(newItem.positionPriceValue)
        }
        if (oldItem.takeProfitLabel != newItem.takeProfitLabel || oldItem.isTakeProfitVisible != newItem.isTakeProfitVisible) {
            changes += ChangeAccountPositionsItemPayload.PositionTakeProfitChanged(
                newItem.isTakeProfitVisible, newItem.takeProfitLabel,
                newItem.takeProfitLabelColorId, newItem.takeProfitBackgroundColorId
            )
        }
        if (oldItem.stopLossLabel != newItem.stopLossLabel || oldItem.isStopLossVisible != newItem.isStopLossVisible) {
            changes += ChangeAccountPositionsItemPayload.PositionStopLossChanged(
                newItem.isStopLossVisible, newItem.stopLossLabel,
                newItem.stopLossLabelColorId, newItem.stopLossBackgroundColorId
            )
        }
        if (oldItem.isPositionClosingNow != newItem.isPositionClosingNow) {
            changes += ChangeAccountPositionsItemPayload.PositionClosingStateChanged(newItem.isPositionClosingNow)
        }
        if (oldItem.positionIconUrl != newItem.positionIconUrl) {
            changes += ChangeAccountPositionsItemPayload.PositionIconUrlChanged(newItem.positionIconUrl)
        }
        // Example: only the profit text moves from 1.20 to 1.35, so the single
        // PositionProfitChanged is returned. If profit and price both change, or only a field that
        // none of these checks read changes, such as the name, the list holds two or zero entries
        // and None is returned.
        return changes.singleOrNull() ?: ChangeAccountPositionsItemPayload.None
    }
}
