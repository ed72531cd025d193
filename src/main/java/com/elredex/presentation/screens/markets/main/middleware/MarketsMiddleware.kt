/*
 * Turns markets-screen actions into follow-up actions for the MVI loop. Opening the screen or
 * swiping to refresh loads the nearest upcoming economic events with the filter saved in
 * preferences. Those events are mapped into UI models and cached in a private list that later card
 * clicks rewrite. Account actions store the current account and rebuild the account card from it.
 * Socket updates only produce a card once an account has been stored, and card clicks only act on
 * events from the last successful load.
 */
package com.elredex.presentation.screens.markets.main.middleware

import android.content.Context
import app.ui.ConnectivityChecker
import crash.CrashReporter
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.getCorrectAccountType
import com.elredex.domain.model.account.getCorrectServerType
import com.elredex.domain.model.account.getServerTypeBackgroundColor
import com.elredex.domain.model.account.getServerTypeTextColor
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.markets.UpcomingEventResult
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarFilterResult
import com.elredex.presentation.screens.markets.main.mvi.MarketsAction
import com.elredex.presentation.screens.markets.main.ui.model.MarketsAccountCardUiModel
import com.elredex.presentation.screens.markets.main.ui.model.MarketsUpcomingEventUiModel
import extensions.formatCurrency
import extensions.formatValue
import extensions.fromHtml
import extensions.toSpannable
import extensions.toVolatilityValue
import json.JsonConverter
import java.util.Locale
import tradedetails.TradeDetailSource
import com.elredex.presentation.helper.LabelHelper
import helpers.MarketsHelper
import usecase.GetNearestUpcomingEventsUseCase
import com.elredex.data.preference.DefaultPreference
import timber.log.Timber

class MarketsMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val getWebViewHostUseCase: TradeDetailSource,
    private val marketsHelper: MarketsHelper,
    private val getNearestUpcomingEventsUseCase: GetNearestUpcomingEventsUseCase,
    private val defaultPreference: DefaultPreference,
) : Middleware<MarketsAction>() {

    /**
     * Last mapped event list, shared between loading and click handling; a click before any load
     * maps an empty list and emits it unchanged.
     */
    private var nearestMarketsUpcomingEvents = emptyList<MarketsUpcomingEventUiModel>()

    /**
     * Written only by UpdateAccountData and read when the account card is built.
     */
    var currentAccount: Account? = null

    /**
     * Returns the next action to dispatch, or null when an action needs no follow-up here.
     */
    override suspend fun effect(action: MarketsAction): MarketsAction? {
        return when (action) {
            is MarketsAction.OnScreenOpened -> getNearestUpcomingEvents()
            is MarketsAction.OnItemEventClicked -> onItemEventClicked(action.id)
            is MarketsAction.OnSwipeRefreshUsed -> getNearestUpcomingEvents()
            is MarketsAction.UpdateNearestUpcomingEvents -> updateNearestUpcomingEvents(action.upcomingEventResultList)
            is MarketsAction.UpdateAccountData -> {
                currentAccount = action.model.account
                updateAccountCardUiData()
            }
            is MarketsAction.UpdateAccountFromSocketObserver -> {
                // Rebuilds the card only when the socket login matches the stored account number.
                // If both are null the comparison passes, but updateAccountCardUiData then returns
                // null because no account is set.
                if (currentAccount?.accountNumber == action.socketOrderModel.account?.login) {
                    updateAccountCardUiData()
                } else null
            }
            else -> null
        }
    }

    private suspend fun getNearestUpcomingEvents(): MarketsAction {
        // Checks connectivity before reading preferences or calling the repository, so offline use
        // reports a network error instead of a load failure.
        if (!ConnectivityChecker.isConnected(context)) {
            return MarketsAction.ErrorNetworkConnection
        }

        val filterJson = defaultPreference.readFilterJson()
        // A missing or unparsable saved filter falls back to a default
        // EconomicCalendarFilterResult instead of failing the load.
        val filter = kotlin.runCatching {
            JsonConverter().fromJson(
                EconomicCalendarFilterResult::class.java,
                filterJson
            )
        }.getOrNull() ?: EconomicCalendarFilterResult()

        return kotlin.runCatching {
            val result = getNearestUpcomingEventsUseCase.repository.getNearestUpcomingEvents(
                filter.volatility,
                filter.currencies
            )

            when (result) {
                is Result.Success -> {
                    // A successful but empty response is reported as a failure, with the message
                    // resolved from the result's errors.
                    if (result.value.isEmpty()) {
                        MarketsAction.GetNearestUpcomingEventsFailed(
                            error = marketsHelper.resolveErrors(
                                labelHelper,
                                result.errors
                            )
                        )
                    } else {
                        updateNearestUpcomingEvents(result.value)
                    }
                }
                is Result.Failure -> {
                    MarketsAction.GetNearestUpcomingEventsFailed(
                        error = marketsHelper.resolveErrors(
                            labelHelper,
                            result.errors
                        )
                    )
                }
            }
        }.getOrElse { e ->
            Timber.e(e)
            // Any exception thrown while fetching or mapping is logged and recorded, then turned
            // into a generic translated no-data error.
            CrashReporter.record(e)
            MarketsAction.GetNearestUpcomingEventsFailed(labelHelper.translate("mobile.error.no_data"))
        }
    }

    /**
     * Replaces the cached list with fresh models, so every card starts collapsed after a reload.
     */
    private suspend fun updateNearestUpcomingEvents(upcomingEventResultList: List<UpcomingEventResult>): MarketsAction {
        generateNearestUpcomingEvents(upcomingEventResultList)
        return MarketsAction.UpdateUpcomingNews(nearestMarketsUpcomingEvents)
    }

    /**
     * Supplies the host passed to getCountryName; a Failure result and a thrown exception both
     * yield an empty string.
     */
    private suspend fun getWebViewHost(): String {
        return kotlin.runCatching {
            when (val result = getWebViewHostUseCase.execute()) {
                is Result.Success -> result.value
                is Result.Failure -> ""
            }
        }.getOrElse { e ->
            Timber.e(e)
            CrashReporter.record(e)
            ""
        }
    }


    /**
     * Translates the titles and the relative-day labels once, before mapping, and reuses them for
     * every item. Missing ids, currencies, codes and titles become empty strings, and moreInfo
     * stays null when there is no description.
     */
    private suspend fun generateNearestUpcomingEvents(upcomingEventResultList: List<UpcomingEventResult>) {
        val actualTitle = labelHelper.translate("mobile.markets.actual_title")
        val consensusTitle = labelHelper.translate("mobile.markets.consensus_title")
        val previousTitle = labelHelper.translate("mobile.markets.previous_title")

        val todayLabel =  labelHelper.translate("mobile.markets.today_label")
        val tomorrowLabel =  labelHelper.translate("mobile.markets.tomorrow_label")
        val yesterdayLabel =  labelHelper.translate("mobile.markets.yesterday_label")

        val webViewHost = getWebViewHost()

        nearestMarketsUpcomingEvents = upcomingEventResultList.map { upcomingEventResult ->
            MarketsUpcomingEventUiModel(
                id = upcomingEventResult.id.orEmpty(),
                countryName = marketsHelper.getCountryName(upcomingEventResult.countryCode, webViewHost),
                from = upcomingEventResult.currency.orEmpty(),
                date = marketsHelper.formatTime(upcomingEventResult.time.orEmpty(), todayLabel, tomorrowLabel, yesterdayLabel),
                volatility = upcomingEventResult.volatility.toVolatilityValue(),
                actual = upcomingEventResult.actualCurrencyValue.formatValue(),
                consensus = upcomingEventResult.consensusCurrencyValue.formatValue(),
                previous = upcomingEventResult.previousCurrencyValue.formatValue(),
                countryCode = upcomingEventResult.countryCode.orEmpty(),
                text = upcomingEventResult.localizedEventText?.title.orEmpty(),
                moreInfo = upcomingEventResult.localizedEventText?.description?.fromHtml()?.toSpannable(),
                actualTitle = actualTitle,
                consensusTitle = consensusTitle,
                previousTitle = previousTitle,
                isItemCardExpanded = false,
            )
        }
    }

    /**
     * Works as an accordion: the clicked card toggles and all others collapse. For example, with A
     * expanded and B collapsed, clicking B gives A false and B true, and clicking B again
     * collapses both. An unknown id collapses every card.
     */
    private fun onItemEventClicked(id: String): MarketsAction {
        nearestMarketsUpcomingEvents = nearestMarketsUpcomingEvents.map { item ->
            if (item.id == id) {
                item.copy(isItemCardExpanded = !item.isItemCardExpanded)
            } else {
                item.copy(isItemCardExpanded = false)
            }
        }

        return MarketsAction.UpdateUpcomingNews(nearestMarketsUpcomingEvents)
    }

    /**
     * Yields null when no account is stored, so no card update is emitted. The account number gets
     * a "#" prefix, so 12345 becomes "#12345". The balance shown is equity, falling back to
     * balance when equity is null. Uppercasing with Locale.ROOT keeps the platform name the same
     * under any device locale. Swap-free and tradeable are both derived from the inverse of
     * isWallet.
     */
    private fun updateAccountCardUiData(): MarketsAction.UpdateAccountCardUiData? {
       return currentAccount?.let { account ->
            MarketsAction.UpdateAccountCardUiData(
                model = MarketsAccountCardUiModel(
                    accountNumber = "#".plus(account.accountNumber),
                    serverType = account.getCorrectServerType(),
                    platform = account.platform.uppercase(Locale.ROOT),
                    formattedBalance = (account.equity ?: account.balance).formatCurrency(account.currency),
                    accountType = account.getCorrectAccountType(),
                    isSwapFree = !account.isWallet,
                    isTradeable = !account.isWallet,
                    serverTypeBgColor = account.getServerTypeBackgroundColor(),
                    serverTypeTextColor = account.getServerTypeTextColor()
                )
            )
        }
    }
}
