/*
 * Holds one instrument row and is Parcelable, so it can be written into a Bundle. The display name
 * defaults to the system name, and digits default to 5. The getters below only rename constructor
 * fields, except the two icon URLs, which are computed on each read from instrumentDetailsHost and
 * the system name.
 */
package com.elredex.presentation.screens.trade.main.ui.model

import android.os.Parcelable
import fadhil.hakim.trading.R
import kotlinx.parcelize.Parcelize
import pricefeed.defaultInstrumentIconUrl
import pricefeed.instrumentIconUrl

/**
 * One instrument row. The middleware fills the constructor; the list reads the derived values.
 */
@Parcelize
data class TradeInstrumentUiModel(
    val instrumentSystemName: String,
    val instrumentCategoryId: Int,
    val instrumentDetailsHost: String,
    val instrumentFavoriteButtonTitle: String,
    val isFavorite: Boolean,
    val instrumentDisplayName: String = instrumentSystemName,
    val instrumentDescription: String = "",
    val instrumentDigits: Int = 5,
    val instrumentPrice: String = "",
    val instrumentBidNumber: Double? = null,
    val showDailyChange: Boolean = false,
    val dailyChange: String = "",
    val arrowChange: Int = R.drawable.ic_arrow_up_green,
    val isShowInstrumentChangeIndicator: Boolean = false,
    val dailyChangeTextColor: Int = R.color.grey_700,
) : Parcelable {
    /**
     * These getters are not constructor properties, so they play no part in equals, copy or the
     * parcel.
     */
    val favoriteButtonLabel: String get() = instrumentFavoriteButtonTitle
    val isFavoriteInstrument: Boolean get() = isFavorite
    val instrumentBidValue: String get() = instrumentPrice
    val needShowDailyChange: Boolean get() = showDailyChange
    val needShowDailyChangeArrow: Boolean get() = isShowInstrumentChangeIndicator
    val instrumentDailyChangePercent: String get() = dailyChange
    val instrumentDailyChangeArrowIcon: Int get() = arrowChange
    val instrumentDailyChangeColor: Int get() = dailyChangeTextColor
    /**
     * Both inputs are constructor fields, so a change here also makes the rows unequal in
     * areContentsTheSame.
     */
    val instrumentIconUrl: String get() = instrumentIconUrl(instrumentDetailsHost, instrumentSystemName)
    val instrumentIconDefaultUrl: String get() = defaultInstrumentIconUrl(instrumentDetailsHost)
}
