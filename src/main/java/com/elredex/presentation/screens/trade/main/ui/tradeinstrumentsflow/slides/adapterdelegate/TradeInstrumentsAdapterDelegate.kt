/*
 * Builds a list-adapter delegate that inflates a trade instrument row and binds a
 * TradeInstrumentUiModel to it. On every bind it first passes the row's swipe layout and the
 * instrument system name to the caller and unlocks dragging. It then either renders the whole row
 * or, when payloads arrive, redraws only the parts each payload names. Private render helpers each
 * own one part of the row (icon, bid, daily change, favorite button), and both the full and the
 * partial paths call them, so a part looks the same whichever path drew it. Click listeners are
 * set only by the full render.
 */
package com.elredex.presentation.screens.trade.main.ui.tradeinstrumentsflow.slides.adapterdelegate

import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.presentation.screens.trade.main.ui.model.ChangeTradeInstrumentsItemPayload
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel
import com.elredex.utils.ui.swipetoaction.SwipeToActionLayout
import com.elredex.databinding.TradeInstrumentItemBinding
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

/**
 * Both click callbacks default to no-ops and receive the instrument system name;
 * handleSwipeFromAdapter has no default, so every caller must supply it.
 */
fun tradeInstrumentsAdapterDelegate(
    onInstrumentClicked: (String) -> Unit = {},
    onFavoriteButtonClicked: (String) -> Unit = {},
    handleSwipeFromAdapter: (SwipeToActionLayout, instrumentName: String) -> Unit,
): AdapterDelegate<List<TradeInstrumentUiModel>> {
    return adapterDelegateViewBinding<TradeInstrumentUiModel, TradeInstrumentUiModel, TradeInstrumentItemBinding>(
        viewBinding = { layoutInflater, parent ->
            TradeInstrumentItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        },
        block = {
            bind { listOfPayloads ->
                handleSwipeFromAdapter(binding.root, item.instrumentSystemName)
                // Dragging is unlocked on each bind, whatever state the row was left in by its
                // previous item.
                binding.root.setLockDrag(false)
                // An empty payload list carries no change information, so the whole row is
                // redrawn.
                if (listOfPayloads.isNotEmpty()) {
                    // Every payload is applied in order, and an unrecognised payload type falls
                    // back to a full render.
                    for (payload in listOfPayloads) when (payload) {
                        is ChangeTradeInstrumentsItemPayload.OnInstrumentDateChanged -> {
                            // This payload redraws the bid, daily change and favorite button only;
                            // the icon, name, description and click listeners are left as they
                            // are.
                            renderInstrumentCurrentBid(binding, payload.instrumentCurrentBid)
                            renderDailyChangePercent(
                                binding,
                                payload.needShowDailyChange,
                                payload.instrumentDailyChangePercent,
                                payload.instrumentDailyChangeArrowIcon,
                                payload.needShowDailyChangeArrow,
                                payload.instrumentDailyChangeColor,
                            )
                            renderFavoriteButton(
                                binding,
                                payload.favoriteButtonLabel,
                                payload.isFavoriteInstrument
                            )
                        }

                        is ChangeTradeInstrumentsItemPayload.OnFavoriteStateChanged -> {
                            renderFavoriteButton(
                                binding,
                                payload.favoriteButtonLabel,
                                payload.isFavoriteInstrument
                            )
                        }

                        is ChangeTradeInstrumentsItemPayload.OnInstrumentIconChanged -> {
                            // The payload carries only the new icon URL; the fallback URL is taken
                            // from the bound item.
                            renderInstrumentIcon(
                                binding,
                                payload.instrumentIconUrl,
                                item.instrumentIconDefaultUrl
                            )
                        }

                        else -> {
                            // Unlike the payload branches, this path also resets the name,
                            // description and both click listeners.
                            renderInstrumentUi(
                                binding,
                                item,
                                onInstrumentClicked,
                                onFavoriteButtonClicked
                            )
                        }
                    }
                } else {
                    renderInstrumentUi(binding, item, onInstrumentClicked, onFavoriteButtonClicked)
                }
            }
        },
    )
}

private fun renderInstrumentUi(
    binding: TradeInstrumentItemBinding,
    item: TradeInstrumentUiModel,
    onInstrumentClicked: (String) -> Unit,
    onFavoriteButtonClicked: (String) -> Unit
) {
    // Each helper writes its own views, so the order of these calls does not change the result.
    renderInstrumentIcon(binding, item.instrumentIconUrl, item.instrumentIconDefaultUrl)
    renderInstrumentCurrentBid(binding, item.instrumentBidValue)
    renderDailyChangePercent(
        binding,
        item.needShowDailyChange,
        item.instrumentDailyChangePercent,
        item.instrumentDailyChangeArrowIcon,
        item.needShowDailyChangeArrow,
        item.instrumentDailyChangeColor
    )
    renderFavoriteButton(binding, item.favoriteButtonLabel, item.isFavoriteInstrument)

    binding.tvInstrumentName.text = item.instrumentDisplayName
    binding.tvInstrumentDescription.text = item.instrumentDescription

    // The lambda captures item.instrumentSystemName from this render, and payload-only binds never
    // replace the listener.
    binding.flItemsContentContainer.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            onInstrumentClicked(item.instrumentSystemName)
        }
    })
    binding.flActionButtonContainer.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            onFavoriteButtonClicked(item.instrumentSystemName)
        }
    })
}

private fun renderInstrumentIcon(
    binding: TradeInstrumentItemBinding,
    iconUrl: String,
    defaultIconUrl: String
) {
    // The listener reacts only to failure. On error the default URL is loaded, and if that fails
    // too the local drawable is shown, so the row still ends with an image.
    binding.ivInstrumentIcon.load(iconUrl) {
        listener(object : ImageRequest.Listener {
            override fun onStart(request: ImageRequest) {}
            override fun onCancel(request: ImageRequest) {}
            override fun onSuccess(request: ImageRequest, result: SuccessResult) {}
            override fun onError(request: ImageRequest, result: ErrorResult) {
                // Fall back to the default icon when the instrument icon cannot be loaded
                binding.ivInstrumentIcon.load(defaultIconUrl) {
                    error(R.drawable.ic_default_instrumants_icon)
                }
            }
        })
    }
}

private fun renderInstrumentCurrentBid(
    binding: TradeInstrumentItemBinding,
    bid: String
) {
    binding.tvInstrumentPriceValue.text = bid
}

private fun renderDailyChangePercent(
    binding: TradeInstrumentItemBinding,
    needShow: Boolean,
    percentLabel: String,
    @DrawableRes iconArrow: Int,
    needShowArrow: Boolean,
    @ColorRes color: Int
) {
    binding.tvInstrumentDailyChange.apply {
        // Text, drawable and color are still written when the view is hidden, so nothing stale
        // remains if a later bind shows it again.
        isVisible = needShow
        // The resolved color becomes the text color; setTextColor does not tint compound
        // drawables, so the arrow keeps its own colors.
        val arrowColor = ContextCompat.getColor(context, color)
        // When the arrow is not wanted, the null drawable clears any arrow left from the row's
        // previous item.
        val drawableStart = if (needShowArrow) ContextCompat.getDrawable(context, iconArrow) else null
        setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null)
        text = percentLabel
        setTextColor(arrowColor)
    }
}

private fun renderFavoriteButton(
    binding: TradeInstrumentItemBinding,
    favoriteLabel: String,
    isFavoriteInstrument: Boolean,
) {
    // An instrument that is already a favorite gets the remove icon, otherwise the add icon; both
    // go in the top slot, above the label.
    val resIcon = if (isFavoriteInstrument) {
        ContextCompat.getDrawable(binding.tvFavoriteButton.context, R.drawable.ic_favorite_remove_icon)
    } else {
        ContextCompat.getDrawable(binding.tvFavoriteButton.context, R.drawable.ic_favorite_add_icon)
    }
    binding.tvFavoriteButton.apply {
        text = favoriteLabel
        setCompoundDrawablesWithIntrinsicBounds(null, resIcon, null, null)
    }
}
