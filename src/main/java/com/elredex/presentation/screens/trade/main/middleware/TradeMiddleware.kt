/*
 * Turns trade-screen actions into follow-up actions, using a per-account model of instrument
 * categories, favorites, live prices and daily change that is kept in this middleware's own
 * mutable fields. An account update or a resume runs updateTradeFlow, which loads the account's
 * instruments and the category list when they are missing, picks the stub to show and subscribes
 * to ticks for the selected category page. Socket ticks are buffered and folded into instrument
 * prices at most once per configured interval. After that, candle history, when present, turns
 * each bid into a daily change percentage. Favorites are kept as instrument names in preferences,
 * joined by "/", seeded from the server's favorite category until something is saved and toggled
 * by the user afterwards. clearTradeInstrumentsData runs when the account id changes, so
 * categories, ticks and history from the previous account are not reused.
 */
package com.elredex.presentation.screens.trade.main.middleware

import accounts.GetInstrumentsForSelectedAccountUseCase
import account.SetActiveAccountUseCase
import android.content.Context
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.candleshistory.CandlePriceHistoryModel
import com.elredex.domain.model.instruments.TradingCategoryType
import com.elredex.domain.model.instruments.TradingInstrumentCategoriesModel
import com.elredex.domain.model.socket.AccountInstrumentsModel
import com.elredex.domain.model.socket.SocketFilteredTickModel
import com.elredex.domain.model.socket.TicksFilteredRequest
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountType
import com.elredex.presentation.screens.trade.main.mvi.TradeAction
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentCategoryUiModel
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentsStubButtonType
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentsStubUiModel
import com.elredex.presentation.screens.trade.search.ui.model.TradeInstrumentsArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenType
import common.orFalse
import app.config.remoteConfig
import config.TradingFeatureFlags
import app.ui.ConnectivityChecker
import app.ui.GracePeriodChecker
import fadhil.hakim.trading.R
import formatting.orZero
import formatting.toFormattedString
import instruments.GetTradingInstrumentCategoriesUseCase
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.abs
import com.elredex.presentation.helper.LabelHelper
import logging.recordException
import com.elredex.data.preference.DefaultPreference
import pricefeed.PriceFeed
import socket.SubscribeOnTicksFilteredUseCase
import timber.log.Timber
import com.elredex.domain.usecase.user.GetUserDataUseCase
import tradedetails.TradeDetailSource

/**
 * effect reads and rewrites the fields below on every action and returns at most one follow-up
 * action. Each dependency is reached only through the private helpers.
 */
class TradeMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val getInstrumentsForSelectedAccountUseCase: GetInstrumentsForSelectedAccountUseCase,
    private val getTradingInstrumentCategoriesUseCase: GetTradingInstrumentCategoriesUseCase,
    private val setActiveAccountUseCase: SetActiveAccountUseCase,
    private val getWebViewHostUseCase: TradeDetailSource,
    private val instrumentHelper: PriceFeed,
    private val subscribeOnTicksFilteredUseCase: SubscribeOnTicksFilteredUseCase,
    private val getUserDataUseCase: GetUserDataUseCase,
    private val defaultPreference: DefaultPreference
) : Middleware<TradeAction>() {

    /**
     * Account whose data is shown. It is null until the first UpdateAccountData, and while it is
     * null the stub falls back to the default model.
     */
    var currentAccount: Account? = null
    /**
     * Index into allCategoriesWithInstruments of the selected category page. It also decides which
     * category is marked selected after a rebuild and which symbols are subscribed.
     */
    var currentSelectedCategoriesPage: Int = 0
    /**
     * True once favorites are stored locally. After that the server's favorite category no longer
     * overwrites currentFavoriteNames.
     */
    var isFavoriteSaved = false
    /**
     * Lock object for the blocks that read and replace allCategoriesWithInstruments.
     */
    private val threadLocker = "TradeMiddleware"
    /**
     * Favorites as names from PriceFeed.getInstrumentName, not raw symbols. The same list is
     * written to preferences.
     */
    val currentFavoriteNames: MutableList<String> = mutableListOf()
    /**
     * Categories in display order, each paired with its instruments. A size of one or less is
     * treated as not loaded, because an empty favorite category can be the only entry.
     */
    var allCategoriesWithInstruments: List<Pair<TradeInstrumentCategoryUiModel,
                List<TradeInstrumentUiModel>>> = emptyList()
    /**
     * Instruments available on the current account. An empty list means they are fetched again on
     * the next flow.
     */
    var listOfInstrumentsForAccount: List<AccountInstrumentsModel> = emptyList()
    var currentTradeStub = TradeInstrumentsStubUiModel()
    /**
     * Candle history from the last OnPricesHistoryLoadedSuccessful. Its closeBid for each symbol
     * is the base for the daily change.
     */
    val currentPricesHistory: MutableList<CandlePriceHistoryModel> = mutableListOf()
    /**
     * Ticks buffered between flushes. CopyOnWriteArraySet iterates in insertion order, so the last
     * matching entry is the newest one, and equal ticks are stored once.
     */
    val newFilteredTicks = CopyOnWriteArraySet<SocketFilteredTickModel>()
    /**
     * Time in milliseconds of the last flush. Starting at 0 lets the first tick pass the interval
     * check.
     */
    var lastTicksUpdatedTime: Long = 0
    /**
     * Read from the feature flags once, on first use, and kept for the life of this instance.
     */
    val ticksUpdateInterval: Long by lazy {
        TradingFeatureFlags.getTicksUpdateInterval()
    }
    /**
     * Also read once. Together with the stored preference, it routes instrument clicks to the
     * detail screen.
     */
    val isOneSymbolScreenEnabled: Boolean by lazy {
        TradingFeatureFlags.isOneSymbolScreenEnabled()
    }
    /**
     * False when the account data reported a trade_token error. An mt5 account then gets the
     * reload stub.
     */
    var isTradeTokenActual: Boolean = true
    /**
     * These titles are loaded on OnScreenOpened. Instruments built before that get empty button
     * titles.
     */
    var favoriteButtonAddLabel: String = ""
    var favoriteButtonRemoveLabel: String = ""


    override suspend fun effect(action: TradeAction): TradeAction? {
        when (action) {
            is TradeAction.OnScreenOpened -> {
                // Stored favorites replace the in-memory list, so reopening the screen reflects
                // preferences.
                currentFavoriteNames.clear()
                currentFavoriteNames.addAll(
                    readFavoriteInstrumentsFromStorage()
                )
                isFavoriteSaved = defaultPreference.isFavoriteSaved()
                favoriteButtonAddLabel = labelHelper.getLabel(
                    key = "mobile.trade.favorite_add_button"
                )
                favoriteButtonRemoveLabel = labelHelper.getLabel(
                    key = "mobile.trade.favorite_remove_button"
                )
            }
            is TradeAction.OnScreenResumed -> {
                // With the default empty symbol, a toggle happens only if PriceFeed resolves a
                // non-blank name. Either way, favorite flags are rebuilt from currentFavoriteNames
                // before the full flow runs.
                updateInstrumentsFavoriteState()
                return updateTradeFlow()
            }
            is TradeAction.UpdateAccountData -> {
                // Cached data is dropped only when the account id changes. A repeated update for
                // the same account keeps the instruments and skips refetching.
                val prevAccountId = currentAccount?.id
                if (prevAccountId != action.model.account?.id) {
                    clearTradeInstrumentsData()
                }
                currentAccount = action.model.account
                // A null error map, a missing key or a blank trade_token entry all count as a
                // usable token.
                isTradeTokenActual = action.model.errors?.get("trade_token").isNullOrBlank()
                return updateTradeFlow()
            }
            is TradeAction.OnSearchClicked -> {
                return onSearchInstrumentClicked()
            }
            is TradeAction.OnInstrumentsUpdated -> {
                return updateTradeFlow()
            }

            is TradeAction.OnInstrumentCategoryClicked -> {
                return onInstrumentCategoryClicked(action.categoryId)
            }

            is TradeAction.OnNewAccountSelected -> {
                clearTradeInstrumentsData()
            }

            is TradeAction.OnInstrumentClicked -> {
                // The instrument is looked up only in the selected category page. If it is not
                // there, null is returned and no navigation happens.
                val systemName = allCategoriesWithInstruments[currentSelectedCategoriesPage]
                    .second
                    .find { it.instrumentSystemName == action.instrumentSystemName }
                    ?.instrumentSystemName ?: return null
                // Either the stored preference or the feature flag enables the detail screen;
                // otherwise the trade terminal opens.
                return if (defaultPreference.isTradeDetailScreenEnabled() || isOneSymbolScreenEnabled) {
                    TradeAction.OpenTradeDetailScreen(systemName)
                } else {
                    TradeAction.OpenTradeTerminal
                }
            }

            is TradeAction.OnFavoriteButtonClicked -> {
                updateInstrumentsFavoriteState(action.instrumentSystemName)
                return updateTradeFlow()
            }

            is TradeAction.OnTradeInstrumentsStubButtonClicked -> {
                return getStubButtonAction()
            }

            is TradeAction.UpdateTickFromSocketObserver -> {
                // Every tick is buffered, but a flush happens only once ticksUpdateInterval has
                // passed since the last one. With an interval of 500, a flush at 1000 and ticks at
                // 1300 and 1600, the first tick returns null and the second flushes both.
                val currentTimeMillis = System.currentTimeMillis()
                newFilteredTicks.add(
                    action.socketFilteredTickModel
                )
                return if (currentTimeMillis - lastTicksUpdatedTime >= ticksUpdateInterval) {
                    lastTicksUpdatedTime = currentTimeMillis
                    onTicksUpdated()
                } else {
                    null
                }
            }

            is TradeAction.OnPricesHistoryLoadedSuccessful -> {
                // The new history replaces the old one. Instruments whose symbol is missing from
                // it keep the change values they last had.
                currentPricesHistory.clear()
                currentPricesHistory.addAll(action.pricesHistory)
                return updateTradeInstrumentState()
            }

            else -> {
                // do nothing
            }
        }
        // Actions that only change state, such as OnScreenOpened and OnNewAccountSelected, produce
        // no follow-up.
        return null
    }

    /**
     * Loading runs only for non-wallet accounts not on mt4. Instruments are fetched while their
     * list is empty, and categories are rebuilt while there is at most one. The stub is then
     * chosen before the subscription, because subscribing depends on whether a stub is shown.
     */
    private suspend fun updateTradeFlow(): TradeAction? {
        if (!currentAccount?.isWallet.orFalse()) {
            if (currentAccount?.platform != "mt4") {
                if (listOfInstrumentsForAccount.isEmpty()) {
                    getInstruments()
                }
                if (allCategoriesWithInstruments.size <= 1) {
                    makeCategoriesWithInstruments()
                }
            }
        }
        makeCorrectTradeInstrumentsStub()
        subscribeOnTicksIfNeed()
        // For an mt5 account with network, an empty instrument list and no loaded categories, null
        // is returned so no update reaches the screen. Without network, on other platforms or for
        // wallets, the update is sent.
        val isNeedToWait = (
                currentAccount?.platform == "mt5" &&
                        listOfInstrumentsForAccount.isEmpty() &&
                        allCategoriesWithInstruments.size <= 1 &&
                        ConnectivityChecker.isNetworkAvailable(context) &&
                        !currentAccount?.isWallet.orFalse()
                )
        if (isNeedToWait) return null
        return TradeAction.UpdateTradeFlow(
            allCategoriesWithInstruments.map { it.first },
            allCategoriesWithInstruments.map { it.second },
            currentSelectedCategoriesPage,
            currentTradeStub,
            ConnectivityChecker.isNetworkAvailable(context)
        )
    }

    /**
     * A lighter update for a page switch: only categories, the page and the stub are sent, and
     * ticks are requested for the newly selected page.
     */
    private suspend fun updateTradeCategoryState(): TradeAction {
        makeCorrectTradeInstrumentsStub()
        subscribeOnTicksIfNeed()
        return TradeAction.UpdateCategoriesState(
            allCategoriesWithInstruments.map { it.first },
            currentSelectedCategoriesPage,
            currentTradeStub
        )
    }

    /**
     * A failed user lookup counts as no grace period, so the plain account-type chooser opens.
     */
    private suspend fun needShowGracePeriodStub(): Boolean {
        return when (val result = getUserDataUseCase.execute()) {
            is Result.Success -> GracePeriodChecker.isGracePeriod(result.value)
            is Result.Failure -> false
        }
    }

    private suspend fun onInstrumentCategoryClicked(categoryId: Int): TradeAction {
        // The page becomes the clicked category's position, and every category is copied with
        // isSelected true only for that id. If no id matches, the page is -1 and no category is
        // selected.
        currentSelectedCategoriesPage = allCategoriesWithInstruments.indexOfFirst { it.first.categoryId == categoryId }
        allCategoriesWithInstruments = allCategoriesWithInstruments.map {
            val copyCategory = it.first.copy(isSelected = it.first.categoryId == categoryId)
            return@map Pair(copyCategory, it.second)
        }
        return updateTradeCategoryState()
    }

    private suspend fun getInstruments() {
        // Both a Failure result and a thrown exception leave an empty list, and the next
        // updateTradeFlow then fetches again.
        listOfInstrumentsForAccount = runCatching {
            when (val result = getInstrumentsForSelectedAccountUseCase.execute()) {
                is Result.Success -> result.value.orEmpty()
                is Result.Failure -> emptyList()
            }
        }.getOrElse {
            Timber.e(it)
            recordException(it)
            emptyList()
        }
    }

    private fun onSearchInstrumentClicked(): TradeAction {
        // Search covers every instrument outside the favorite category, sorted by symbol. An
        // instrument listed in two categories appears twice.
        val instruments = allCategoriesWithInstruments
            .filter { !it.first.isFavouriteCategory }
            .map { it.second }
            .flatten()
            .sortedBy { it.instrumentSystemName }
        return TradeAction.OpenTradeSearchScreen(
            searchInstruments = TradeInstrumentsArgument(
                instruments = instruments
            )
        )
    }

    /**
     * Only the two button types below lead anywhere; any other type returns null.
     */
    private suspend fun getStubButtonAction(): TradeAction? {
        return when (currentTradeStub.stubButtonType) {
            TradeInstrumentsStubButtonType.RELOAD -> {
                // Reload starts over. It resets the page to 0 and empties the lists, so
                // updateTradeFlow fetches instruments and categories again.
                clearTradeInstrumentsData()
                updateTradeFlow()
            }
            TradeInstrumentsStubButtonType.OPEN_NEW_REAL_ACCOUNT -> {
                // During a grace period, the verification stub opens with the current account id
                // (empty when there is no account). Otherwise the account-type chooser opens for a
                // real account.
                val result = if (needShowGracePeriodStub()) {
                    TradeAction.OpenVerificationStubScreen(
                        stubType = VerificationStubScreenType.VERIFICATION_GP_FULL_VERIFICATION_REQUIRED_STUB,
                        accountId = currentAccount?.id.orEmpty()
                    )
                } else {
                    TradeAction.OpenChooseNewAccountType(
                        targetScreenForNewAccount = ChooseAccountType.CHOOSE_ACCOUNT_TYPE_FROM_REAL
                    )
                }
                result
            }
            else -> null
        }
    }

    /**
     * Both failure paths give an empty host, which is still stored on every instrument built
     * afterwards.
     */
    private suspend fun getWebViewHost(): String {
        return runCatching {
            when (val result = getWebViewHostUseCase.invoke()) {
                is Result.Success -> result.value
                is Result.Failure -> ""
            }
        }.getOrElse {
            Timber.e(it)
            recordException(it)
            ""
        }
    }

    /**
     * The stored value is one string joined by "/". For example, "A/B" reads back as [A, B], and a
     * blank string as an empty list.
     */
    private fun readFavoriteInstrumentsFromStorage(): List<String> {
        return defaultPreference.getFavoriteInstruments().let { saved ->
            if (saved.isBlank()) {
                listOf()
            } else {
                saved.split("/")
            }
        }
    }

    private suspend fun makeCategoriesWithInstruments() {
        // Without network nothing is changed, so the previous categories stay.
        if (!ConnectivityChecker.isNetworkAvailable(context)) return
        runCatching {
            when (val result = getTradingInstrumentCategoriesUseCase.repository.getTradingInstrumentCategories()) {
                is Result.Success -> {
                    val listCategories = result.value
                    val newAllCategories = mutableListOf<Pair<TradeInstrumentCategoryUiModel, List<TradeInstrumentUiModel>>>()
                    val detailsHost = getWebViewHost()
                    // Only account instruments that appear in at least one category are kept.
                    val availableInstruments = listOfInstrumentsForAccount.filter { instrument ->
                        listCategories.any { category ->
                            category.categoryInstruments.any {
                                instrument.symbol == it.instrumentSystemName
                            }
                        }
                    }
                    // Account instruments whose symbol is in the server's favorite category. Only
                    // the first category of type FAVORITE is consulted.
                    val favoritesInstrumentsNames = listOfInstrumentsForAccount.filter { options ->
                        listCategories.find { it.categoryType == TradingCategoryType.FAVORITE }?.categoryInstruments?.map {
                            it.instrumentSystemName
                        }?.contains(options.symbol) == true
                    }
                    // Server favorites seed the local list only until something is saved. An empty
                    // seed leaves isFavoriteSaved false, so the next rebuild tries again.
                    if (!isFavoriteSaved) {
                        currentFavoriteNames.clear()
                        currentFavoriteNames.addAll(
                            favoritesInstrumentsNames.map { instrumentHelper.getInstrumentName(it.symbol) }
                        )
                        if (currentFavoriteNames.isNotEmpty()) {
                            isFavoriteSaved = true
                            defaultPreference.setFavoriteSaved(true)
                            writeFavoriteInstrumentsToStorage(currentFavoriteNames)
                        }
                    }
                    // Each category gets only the available instruments it lists, in account
                    // order.
                    listCategories.forEach { category ->
                        val categoryWithInstruments = createCategoryWithInstruments(
                            category = category,
                            instruments = availableInstruments,
                            detailsHost = detailsHost
                        )
                        // Empty categories are dropped, except the favorite one
                        if (categoryWithInstruments.second.isNotEmpty() ||
                            categoryWithInstruments.first.isFavouriteCategory &&
                            categoryWithInstruments.second.isEmpty()
                        ) {
                            newAllCategories.add(
                                Pair(
                                    categoryWithInstruments.first,
                                    categoryWithInstruments.second
                                )
                            )
                        }
                    }
                    // Categories are sorted by categoryPriority, and the one at
                    // currentSelectedCategoriesPage is marked selected. For example, with
                    // priorities 3, 1, 2 and page 0, the priority-1 category comes first and is
                    // selected.
                    synchronized(threadLocker) {
                        allCategoriesWithInstruments = newAllCategories.asSequence()
                            .sortedBy { it.first.categoryPriority }
                            .mapIndexed { index, categoryWithInstruments ->
                                Pair(
                                    categoryWithInstruments.first.copy(isSelected = index == currentSelectedCategoriesPage),
                                    categoryWithInstruments.second
                                )
                            }
                            .toList()
                    }
                }
                is Result.Failure -> {
                    // A failed fetch empties the list. With a usable token, an mt5 account then
                    // gets the no-categories stub.
                    allCategoriesWithInstruments = emptyList()
                }
            }
        }.onFailure {
            // A thrown exception is only logged, and allCategoriesWithInstruments keeps what it
            // held.
            Timber.e(it)
            recordException(it)
        }
    }

    private fun writeFavoriteInstrumentsToStorage(list: List<String>) {
        defaultPreference.setFavoriteInstruments(list.run {
            joinToString("/")
        })
    }

    /**
     * Pairs the category's UI model, always unselected here, with the account instruments it
     * lists. The favorite flag and button title come from currentFavoriteNames, matched by
     * instrument name.
     */
    private fun createCategoryWithInstruments(
        category: TradingInstrumentCategoriesModel,
        instruments: List<AccountInstrumentsModel>,
        detailsHost: String
    ) = Pair(
        TradeInstrumentCategoryUiModel(
            categoryId = category.categoryId,
            categoryName = category.categoryName,
            categoryPriority = category.categoryPriority,
            isFavouriteCategory = category.categoryType == TradingCategoryType.FAVORITE,
            isSelected = false
        ),
        instruments.filter { instrument ->
            category.categoryInstruments.any {
                it.instrumentSystemName == instrument.symbol
            }
        }.map { instrument ->
            val isSaved = currentFavoriteNames.contains(instrumentHelper.getInstrumentName(instrument.symbol))
            TradeInstrumentUiModel(
                instrumentSystemName = instrument.symbol,
                instrumentCategoryId = category.categoryId,
                instrumentDetailsHost = detailsHost,
                instrumentFavoriteButtonTitle = if (isSaved) favoriteButtonRemoveLabel else favoriteButtonAddLabel,
                isFavorite = isSaved
            )
        }
    )

    /**
     * Toggles one instrument's favorite state when a symbol is given. It then rebuilds the
     * favorite category and every instrument's flag from currentFavoriteNames.
     */
    private fun updateInstrumentsFavoriteState(instrumentSystemName: String = "") {
        val instrumentName = instrumentHelper.getInstrumentName(instrumentSystemName)
        if (instrumentName.isNotBlank()) {
            // A present name is removed, including every duplicate, and an absent name is added.
            // Each toggle is written to preferences at once and marks favorites as saved.
            if (currentFavoriteNames.contains(instrumentName)) {
                currentFavoriteNames.removeAll{
                    it == instrumentName
                }
            } else {
                currentFavoriteNames.add(instrumentName)
            }
            writeFavoriteInstrumentsToStorage(currentFavoriteNames)
            isFavoriteSaved = true
            defaultPreference.setFavoriteSaved(true)
        }
        // The lock covers both reading and replacing the list, so the rebuild works from one
        // consistent snapshot.
        synchronized(threadLocker) {
            // The new favorite list is built from every category except the favorite one. The favorite
            // category's own old contents are therefore not fed back in, and instruments
            // un-favorited above drop out.
            val newFavoriteList = allCategoriesWithInstruments.filter { !it.first.isFavouriteCategory }.map { it.second }.flatten().filter {
                // Matching is by instrument name. The result is made distinct by symbol, and every
                // entry is marked favorite with the remove title.
                currentFavoriteNames.contains(instrumentHelper.getInstrumentName(it.instrumentSystemName))
            }.distinctBy { it.instrumentSystemName }
                .map { it.copy(isFavorite = true, instrumentFavoriteButtonTitle = favoriteButtonRemoveLabel) }
            allCategoriesWithInstruments = allCategoriesWithInstruments.map {
                if (it.first.isFavouriteCategory) {
                    // The favorite category is sorted by symbol. Other categories keep their order
                    // and only get their flags and titles refreshed.
                    Pair(it.first, newFavoriteList.sortedBy { instrument -> instrument.instrumentSystemName })
                } else {
                    val newList = it.second.map { instrument ->
                        val favoriteName = instrumentHelper.getInstrumentName(instrument.instrumentSystemName)
                        val isSaved = currentFavoriteNames.contains(favoriteName)
                        instrument.copy(
                            isFavorite = isSaved,
                            instrumentFavoriteButtonTitle = if (isSaved) favoriteButtonRemoveLabel else favoriteButtonAddLabel
                        )
                    }
                    Pair(it.first, newList)
                }
            }
        }
    }

    /**
     * Resets the data tied to one account. Favorites, the stub and lastTicksUpdatedTime stay; the
     * stub is recomputed on the next flow.
     */
    private fun clearTradeInstrumentsData() {
        isTradeTokenActual = true
        currentPricesHistory.clear()
        newFilteredTicks.clear()
        currentSelectedCategoriesPage = 0
        allCategoriesWithInstruments = emptyList()
        listOfInstrumentsForAccount = emptyList()
    }

    /**
     * Cases are checked in order, so a wallet or a disabled flag hides the stub before any
     * platform check. An mt4 account gets the new-real-account stub, and mt5 gets the reload
     * stubs.
     */
    private suspend fun makeCorrectTradeInstrumentsStub() {
        val account = currentAccount
        currentTradeStub = when {
            account == null -> TradeInstrumentsStubUiModel()
            account.isWallet -> TradeInstrumentsStubUiModel(
                needShowStub = false
            )
            !TradingFeatureFlags.isTradeStubEnabled() -> TradeInstrumentsStubUiModel(
                needShowStub = false
            )
            account.platform == "mt4" -> {
                TradeInstrumentsStubUiModel(
                    stubTitle = labelHelper.getLabel("mobile.trade.stub.mt4.title"),
                    stubDescription = labelHelper.getLabel(
                        key = "mobile.trade.stub.mt4.description"
                    ),
                    stubButtonLabel = labelHelper.getLabel(
                        key = "mobile.trade.stub.mt4.button"
                    ),
                    stubButtonType = TradeInstrumentsStubButtonType.OPEN_NEW_REAL_ACCOUNT,
                    needShowStub = true
                )
            }
            account.platform == "mt5" -> {
                when {
                    // A missing trade token takes precedence over missing categories. Both offer
                    // RELOAD, which clears the data and reruns the flow.
                    !isTradeTokenActual -> TradeInstrumentsStubUiModel(
                        stubTitle = labelHelper.getLabel("mobile.trade.stub.mt5.trade_token_title"),
                        stubDescription = labelHelper.getLabel("mobile.trade.stub.mt5.trade_token_description"),
                        stubButtonLabel = labelHelper.getLabel("mobile.trade.stub.mt5.trade_token_button"),
                        stubButtonType = TradeInstrumentsStubButtonType.RELOAD,
                        needShowStub = true
                    )
                    // At most one category counts as no categories, since a lone favorite category
                    // is kept even when empty.
                    allCategoriesWithInstruments.size <= 1 -> TradeInstrumentsStubUiModel(
                        stubTitle = labelHelper.getLabel("mobile.trade.stub.mt5.no_categories_title"),
                        stubDescription = labelHelper.getLabel("mobile.trade.stub.mt5.no_categories_description"),
                        stubButtonLabel = labelHelper.getLabel("mobile.trade.stub.mt5.trade_token_button"),
                        stubButtonType = TradeInstrumentsStubButtonType.RELOAD,
                        needShowStub = true
                    )
                    else -> TradeInstrumentsStubUiModel()
                }
            }
            else -> TradeInstrumentsStubUiModel()
        }
    }

    /**
     * Applies the daily change from the candle history to every instrument that has a history
     * entry. It returns an update only when categories are loaded.
     */
    private suspend fun updateTradeInstrumentState(): TradeAction? {
        makeCorrectTradeInstrumentsStub()
        if (currentPricesHistory.isNotEmpty()) {
            synchronized(threadLocker) {
                allCategoriesWithInstruments = allCategoriesWithInstruments.map { categoryWithInstruments ->
                    val mappedInstruments = categoryWithInstruments.second.map { instrument ->
                        val candleHistoryOptions = currentPricesHistory.find { history ->
                            history.symbol == instrument.instrumentSystemName
                        }
                        if (candleHistoryOptions != null) {
                            // A change needs a positive live bid and a closeBid. Otherwise it is
                            // null, the change is hidden and its text is empty.
                            val changeValue = instrument.instrumentBidNumber
                                ?.takeIf {
                                    candleHistoryOptions.closeBid != null && it > 0
                                }
                                ?.let { currentPriceValue ->
                                    getDailyChangePercent(
                                        currentPrice = currentPriceValue,
                                        openPrice = candleHistoryOptions.closeBid ?: 0.0
                                    )
                                }
                            // The change as it is shown, so that a value rounded to zero counts as no change
                            val roundedChange = changeValue.toFormattedString().toDoubleOrNull().orZero()
                            // The change is shown only when the remote-config flag is on and a
                            // value exists.
                            val showChange = remoteConfig().getBoolean("isTradeDailyChangeEnabled") && changeValue != null
                            val sizeChange = changeValue?.let {
                                abs(it).toFormattedString() + "%"
                            } ?: ""
                            // The arrow uses the raw value, so any positive change points up and
                            // null or non-positive points down. The indicator and text colour use
                            // the rounded value, so a change whose formatted text parses to 0.0
                            // shows grey with no indicator.
                            instrument.copy(
                                showDailyChange = showChange,
                                dailyChange = sizeChange,
                                arrowChange = if (changeValue.orZero() > 0) {
                                    R.drawable.ic_arrow_up_green
                                } else {
                                    R.drawable.ic_arrow_down_red
                                },
                                isShowInstrumentChangeIndicator = roundedChange != 0.0,
                                dailyChangeTextColor = when {
                                    roundedChange == 0.0 -> R.color.grey_700
                                    roundedChange > 0.0 -> R.color.green_400
                                    else -> R.color.red_400
                                }
                            )
                        } else {
                            instrument
                        }
                    }
                    Pair(
                        categoryWithInstruments.first,
                        mappedInstruments
                    )
                }
            }
        }
        // Nothing is sent while categories are not loaded.
        return if (allCategoriesWithInstruments.size > 1) {
            TradeAction.UpdateInstrumentsState(
                allCategoriesWithInstruments.map { it.second },
                currentSelectedCategoriesPage,
                currentTradeStub
            )
        } else null
    }

    /**
     * Percent change from the history's close to the current bid. For example, a current price of
     * 105 against an open price of 100 gives 105 / 100 * 100 - 100 = 5.0.
     */
    private fun getDailyChangePercent(currentPrice: Double, openPrice: Double) =
        (currentPrice / openPrice * 100.0) - 100.0

    private suspend fun onTicksUpdated(): TradeAction? {
        // Each instrument takes the newest buffered tick for its symbol. Its price text is
        // formatted to the instrument's own number of digits.
        synchronized(threadLocker) {
            allCategoriesWithInstruments = allCategoriesWithInstruments.map { category ->
                val instruments = category.second.map { instrument ->
                    val tick = newFilteredTicks.lastOrNull {
                        it.symbol == instrument.instrumentSystemName
                    }
                    if (tick != null) {
                        // A bid of zero or below shows as an empty price, but the raw bid is still
                        // stored; the daily change then skips it.
                        val priceToDisplay = tick.bid.takeIf { it > 0 }
                        val priceString = priceToDisplay?.let {
                            it.toFormattedString(
                                minFractionDigits = instrument.instrumentDigits,
                                maxFractionDigits = instrument.instrumentDigits
                            )
                        }.orEmpty()
                        instrument.copy(
                            instrumentPrice = priceString,
                            instrumentBidNumber = tick.bid
                        )
                    } else {
                        instrument
                    }
                }
                category.copy(first = category.first, second = instruments)
            }
        }
        // The buffer is emptied after each flush, so a tick is applied once.
        newFilteredTicks.clear()
        return updateTradeInstrumentState()
    }

    /**
     * Ticks are requested only when no stub is shown.
     */
    private suspend fun subscribeOnTicksIfNeed() {
        if (!currentTradeStub.needShowStub) {
            // Only symbols of the selected page are requested. A page outside the list gives an
            // empty symbol list.
            val symbols = allCategoriesWithInstruments.filterIndexed { index, _ ->
                index == currentSelectedCategoriesPage
            }.map { it.second }.flatten().map { it.instrumentSystemName }
            val model = TicksFilteredRequest(
                symbols = symbols
            )
            // Runs after every full flow and every page switch, and the request is sent again even
            // when the symbol list has not changed.
            subscribeOnTicksFilteredUseCase.repository.subscribe(model.symbols)
        }
    }

}
