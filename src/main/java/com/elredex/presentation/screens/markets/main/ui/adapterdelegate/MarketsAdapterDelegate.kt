/*
 * Binds rows for upcoming market events in a list built with the AdapterDelegates library, using
 * view binding. On a full bind it loads the country flag with Coil, fills the text fields and the
 * volatility indicator, applies the expanded state and sets the click handler. When the first
 * payload is a PositionOpenCardChanged payload, it only toggles the expanded section and leaves
 * the other views as they are. Both paths call handleCardExpandedState, so a card expands and
 * collapses the same way after a fresh bind or a partial update.
 */
package com.elredex.presentation.screens.markets.main.ui.adapterdelegate

import coil.imageLoader
import coil.request.ImageRequest
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import android.animation.LayoutTransition
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import com.elredex.presentation.screens.markets.main.ui.model.ChangeMarketsEventsItemPayload
import com.elredex.presentation.screens.markets.main.ui.model.MarketsUpcomingEventUiModel
import com.elredex.databinding.MarketsUpcomingEventBinding
import fadhil.hakim.trading.R

/**
 * Clicks only report the item's id. The delegate never changes the expanded flag itself, so a card
 * toggles only when the caller rebinds it with a changed item or payload.
 */
fun marketsUpcomingEventsAdapterDelegate(
    onItemClicked: (id: String) -> Unit = {},
): AdapterDelegate<List<MarketsUpcomingEventUiModel>> =
    adapterDelegateViewBinding<MarketsUpcomingEventUiModel, MarketsUpcomingEventUiModel, MarketsUpcomingEventBinding>(
    { layoutInflater: LayoutInflater, parent: ViewGroup ->
        MarketsUpcomingEventBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    },
    { item, _, _ -> item is MarketsUpcomingEventUiModel },
    block = {
        bind { payload ->
            when (val payloadData = payload.firstOrNull() as? ChangeMarketsEventsItemPayload) {
                is ChangeMarketsEventsItemPayload.PositionOpenCardChanged -> handleCardExpandedState(binding, payloadData.isItemCardExpanded)
                else -> with(item) {
                    // Load the country flag, using the default flag drawable
                    val imageLoader = binding.ivCountryIcon.context.imageLoader
                    // The request targets the ImageView directly. If countryIcon fails to load,
                    // the default flag drawable is shown in its place.
                    val request = ImageRequest.Builder(binding.ivCountryIcon.context)
                    request.data(countryIcon)
                    request.target(binding.ivCountryIcon)
                    request.error(R.drawable.ic_default_flag)
                    imageLoader.enqueue(request.build())
                    binding.tvTitle.setText(title)
                    binding.tvTime.setText(date)
                    binding.tvCurrency.setText(currency)
                    binding.tvDescription.setText(description)
                    // Link spans in the description only respond to taps when this movement method
                    // is set.
                    binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
                    binding.progressIndicator.setVolatility(volatility)
                    binding.tvActualCurrencyTitle.setText(actualCurrencyTitle)
                    binding.tvActualCurrencyValue.setText(actualCurrencyValue)
                    binding.tvConsensusCurrencyTitle.setText(consensusCurrencyTitle)
                    binding.tvConsensusCurrencyValue.setText(consensusCurrencyValue)
                    binding.tvPreviousCurrencyTitle.setText(previousCurrencyTitle)
                    binding.tvPreviousCurrencyValue.setText(previousCurrencyValue)

                    // Reapplied on every full bind because a recycled view may still show the
                    // previous row's expanded state.
                    handleCardExpandedState(binding, isItemCardExpanded)
                    binding.clickArea.setOnClickListener {
                        // item is read inside the listener, so the id comes from its value at
                        // click time, not at bind time.
                        onItemClicked.invoke(item.id)
                    }
                }
            }
        }
    },
    layoutInflater = { parent: ViewGroup -> LayoutInflater.from(parent.context) }
)

private fun handleCardExpandedState(
    binding: MarketsUpcomingEventBinding,
    expanded: Boolean,
) = with(binding) {
    clItemOpenContainer.isVisible = expanded
    // Enabling CHANGING makes the container's LayoutTransition animate size changes of its
    // children, not only views being added or removed.
    clItemOpenContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

    if (expanded) {
        // Expand the card
        ivArrow.animate()
            .rotation(180f)
            .setDuration(300)

        // Alpha is reset to 0 so the content fades in to fully opaque over 300 ms. Scale is reset
        // to 1 to undo the scaleY of 0 left by an earlier collapse.
        clItemOpenContainer.alpha = 0f
        clItemOpenContainer.scaleX = 1f
        clItemOpenContainer.scaleY = 1f
        clItemOpenContainer.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
    } else {
        // The arrow turns back to 0 degrees when collapsing; expanding turns it to 180.
        ivArrow.animate()
            .rotation(0f)
            .setDuration(300)
            .start()

        // The container shrinks vertically and fades out over 300 ms, then is hidden by the end
        // action.
        clItemOpenContainer.animate()
            .scaleY(0f)
            .alpha(0f)
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction { clItemOpenContainer.isVisible = false }
            .start()
    }
}
