/*
 * Binds the two row types of an economic calendar list: event cards and date header rows. The
 * event delegate looks at the last payload and, for an expansion-only change, just re-runs the
 * expand or collapse animation; otherwise it rebinds every field. Both paths end in
 * handleCardExpandedState, which animates the arrow and the details container. Tapping a card
 * passes its id to the caller.
 */
package com.elredex.presentation.screens.markets.economiccalendar.ui.adapterdelegate

import android.animation.LayoutTransition
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import coil.load
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.ChangeEconomicCalendarItemPayload
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.DisplayableEconomicCalendarEvents
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.EconomicCalendarDateItemUiModel
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.EconomicCalendarEventItemUiModel
import com.elredex.databinding.ItemOfEconomicCalendarBinding
import com.elredex.databinding.ItemOfEconomicCalendarDateBinding
import fadhil.hakim.trading.R

/**
 * onItemClicked receives the tapped event's id; by default it does nothing.
 */
fun economicCalendarAdapterDelegate(
    onItemClicked: (String) -> Unit = {},
) = adapterDelegateViewBinding<EconomicCalendarEventItemUiModel, DisplayableEconomicCalendarEvents, ItemOfEconomicCalendarBinding>(
    { inflater, container -> ItemOfEconomicCalendarBinding.inflate(inflater, container, false) },
    block = {
        bind { payloads ->
            val payload = payloads.lastOrNull() as? ChangeEconomicCalendarItemPayload

            // Partial update: only the expansion state changed
            if (payload is ChangeEconomicCalendarItemPayload.ExpansionPropertiesChanged) {
                handleCardExpandedState(binding, payload.isItemCardExpanded)
            } else {
                binding.ivCountryIcon.load(item.countryIcon) {
                    placeholder(R.drawable.ic_default_flag)
                }

                with(binding) {
                    tvTitle.text = item.title
                    tvTime.text = item.date
                    tvCurrency.text = item.currency
                    tvDescription.apply {
                        text = item.description
                        // LinkMovementMethod makes links inside the description text clickable.
                        movementMethod = LinkMovementMethod.getInstance()
                    }

                    progressIndicator.setImportance(item.volatility)

                    tvActualCurrencyTitle.text = item.actualCurrencyTitle
                    tvActualCurrencyValue.text = item.actualCurrencyValue

                    tvConsensusCurrencyTitle.text = item.consensusCurrencyTitle
                    tvConsensusCurrencyValue.text = item.consensusCurrencyValue

                    tvPreviousCurrencyTitle.text = item.previousCurrencyTitle
                    tvPreviousCurrencyValue.text = item.previousCurrencyValue

                    // A full bind also applies the expansion state, so a recycled view shows the
                    // state of its new item.
                    handleCardExpandedState(binding, item.isItemCardExpanded)

                    // The listener is replaced on each full bind, so it reports the id of the item
                    // currently bound.
                    clickArea.setOnClickListener {
                        onItemClicked(item.id)
                    }
                }
            }
        }
    },
)

fun economicCalendarDateAdapterDelegate() =
    adapterDelegateViewBinding<EconomicCalendarDateItemUiModel, DisplayableEconomicCalendarEvents, ItemOfEconomicCalendarDateBinding>(
        { inflator, container ->
            ItemOfEconomicCalendarDateBinding.inflate(inflator, container, false)
        },
        block = {
            bind {
                // Date rows only show a label and have no click handling.
                binding.tvDateLabel.text = item.dateName
            }
        },
    )

/**
 * Expanding shows the container, fades it in over 300 ms and turns the arrow to 180 degrees.
 * Collapsing shrinks and fades the container, then sets it to GONE.
 */
private fun handleCardExpandedState(binding: ItemOfEconomicCalendarBinding, expanded: Boolean) {
    with(binding) {
        clItemOpenContainer.visibility = if (expanded) {
            View.VISIBLE
        } else {
            // When collapsing, visibility stays unchanged here; the container is hidden at the end
            // of the animation.
            clItemOpenContainer.visibility
        }

        // Lets the container animate its own size changes.
        clItemOpenContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        if (expanded) {
            ivArrow.animate().rotation(180f).duration = 300

            clItemOpenContainer.apply {
                // scaleY is reset to 1 because an earlier collapse left it at 0.
                alpha = 0f
                scaleX = 1f
                scaleY = 1f
                animate().alpha(1f).scaleX(1f).scaleY(1f).duration = 300
            }
        } else {
            ivArrow.animate().rotation(0f).setDuration(300).start()

            // Collapse the details, then hide them once the animation ends
            clItemOpenContainer.animate()
                .scaleY(0f)
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    // Setting GONE only after the animation ends keeps the collapse visible.
                    clItemOpenContainer.visibility = View.GONE
                }.start()
        }
    }
}
