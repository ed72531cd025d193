package com.elredex.presentation.screens.markets.main.ui.adapterdelegate

import a6.h_2
import ac.b_2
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

fun marketsUpcomingEventsAdapterDelegate(
    onItemClicked: (id: String) -> Unit = {},
): b_2<List<MarketsUpcomingEventUiModel>> = bc.b_2(
    { layoutInflater: LayoutInflater, parent: ViewGroup ->
        MarketsUpcomingEventBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    },
    { item, _, _ -> item is MarketsUpcomingEventUiModel },
    {
        // Only the first payload is checked. A PositionOpenCardChanged payload updates just the
        // expanded state, and anything else, including an empty payload list, rebinds every field.
        r { payload ->
            when (val payloadData = payload.firstOrNull() as? ChangeMarketsEventsItemPayload) {
                is ChangeMarketsEventsItemPayload.PositionOpenCardChanged -> handleCardExpandedState(u, payloadData.isItemCardExpanded)
                else -> with(s()) {
                    // Load the country flag, using the default flag drawable
                    val imageLoader = h_2.j0(u.ivCountryIcon.context)
                    val request = f3.f_2.a_2(u.ivCountryIcon.context)
                    request.c = countryIcon
                    request.c(u.ivCountryIcon)
                    request.b(R.drawable.ic_default_flag)
                    imageLoader.a(request.a())
                    u.tvTitle.setText(title)
                    u.tvTime.setText(date)
                    u.tvCurrency.setText(currency)
                    u.tvDescription.setText(description)
                    // Links in the description text respond to taps only with this movement
                    // method.
                    u.tvDescription.movementMethod = LinkMovementMethod.getInstance()
                    u.progressIndicator.setVolatility(volatility)
                    u.tvActualCurrencyTitle.setText(actualCurrencyTitle)
                    u.tvActualCurrencyValue.setText(actualCurrencyValue)
                    u.tvConsensusCurrencyTitle.setText(consensusCurrencyTitle)
                    u.tvConsensusCurrencyValue.setText(consensusCurrencyValue)
                    u.tvPreviousCurrencyTitle.setText(previousCurrencyTitle)
                    u.tvPreviousCurrencyValue.setText(previousCurrencyValue)

                    // Recycled views keep the previous item's expansion, so a full bind has to
                    // reapply it.
                    handleCardExpandedState(u, isItemCardExpanded)
                    u.clickArea.setOnClickListener {
                        // s() is called inside the listener, so the id comes from its value at
                        // click time, not at bind time.
                        onItemClicked.invoke(s().id)
                    }
                }
            }
        }
    },
    { parent: ViewGroup -> LayoutInflater.from(parent.context) }
)

private fun handleCardExpandedState(
    binding: MarketsUpcomingEventBinding,
    expanded: Boolean,
) = with(binding) {
    clItemOpenContainer.isVisible = expanded
    // CHANGING makes size changes inside the container animate, not only children being added or
    // removed.
    clItemOpenContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

    if (expanded) {
        // Expand the card
        ivArrow.animate()
            .rotation(180f)
            .setDuration(300)

        // Starting from transparent makes the expand fade in. Resetting the scale undoes the
        // scaleY of 0 left by a collapse.
        clItemOpenContainer.alpha = 0f
        clItemOpenContainer.scaleX = 1f
        clItemOpenContainer.scaleY = 1f
        clItemOpenContainer.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
    } else {
        ivArrow.animate()
            .rotation(0f)
            .setDuration(300)
            .start()

        clItemOpenContainer.animate()
            .scaleY(0f)
            .alpha(0f)
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction { clItemOpenContainer.isVisible = false }
            .start()
    }
}
