/*
 * Turns main-page actions into side effects and follow-up actions for an MVI screen. effect
 * receives each MainPageAction and may send analytics, load the account, or subscribe and
 * unsubscribe sockets. It returns either a new action, such as opening a screen, showing a dialog
 * or reporting a failure, or null. currentAccount is shared state: it is set by the initial load
 * and by UpdateAccountData, and every button handler reads it. OnScreenOpened must come before the
 * first OnScreenStarted, because the flag it sets makes that start skip the socket subscription
 * once.
 */
package com.elredex.presentation.screens.main.middleware

import android.content.Context
import app.ui.GracePeriodChecker
import app.ui.isConnected
import crash.CrashReporter
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.accountHasInternalTransfer
import com.elredex.domain.model.account.getCorrectAccountType
import com.elredex.domain.model.account.getCorrectServerType
import com.elredex.domain.model.analytics.AccountAnalyticsModel
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountInfoType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountMoreType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountTransferType
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountType
import com.elredex.presentation.screens.main.mvi.MainPageAction
import com.elredex.presentation.screens.main.mvi.MainPageAction.*
import com.elredex.presentation.screens.spa.ui.model.SpaRemoteScenario
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenType
import actionbuttons.ActionButtonsHelper
import actionbuttons.ActionButtonResult
import actionbuttons.CallFromFlowType
import actionbuttons.CallFromFlowType.CLICK_FROM_ACCOUNT
import actionbuttons.CallFromFlowType.CLICK_FROM_ACCOUNT_INFO
import account.GetActiveAccountUseCase
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import account.GetCurrentTradeTokenUseCase
import account.SetActiveAccountUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import java.util.Locale
import com.elredex.data.preference.DefaultPreference
import common.orFalse
import socket.StopSocketConnectionUseCase
import socket.SubscribeOnEverythingUseCase
import socket.UnsubscribeFromEverythingUseCase
import config.TradingFeatureFlags
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import com.elredex.domain.usecase.user.GetUserDataUseCase

@Suppress("LongParameterList")
class MainPageMiddleware(
    private val context: Context,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
    private val defaultPreference: DefaultPreference,
    private val getCurrentTradeToken: GetCurrentTradeTokenUseCase,
    private val stopSocketConnectionUseCase: StopSocketConnectionUseCase,
    private val getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    private val getActiveAccountUseCase: GetActiveAccountUseCase,
    private val setActiveAccountUseCase: SetActiveAccountUseCase,
    private val getUserDataUseCase: GetUserDataUseCase,
    private val actionButtonsHelper: ActionButtonsHelper,
    private val unsubscribeFromEverythingUseCase: UnsubscribeFromEverythingUseCase,
    private val subscribeOnEverythingUseCase: SubscribeOnEverythingUseCase
) : Middleware<MainPageAction>() {

    /**
     * Set by OnScreenOpened and cleared by the next OnScreenStarted. That start therefore skips
     * subscribing, because getAccountData has already decided on the socket for the freshly
     * created screen.
     */
    var isScreenCreated = false
    /**
     * Copied from OnScreenOpened and passed to actionButtonsHelper.onTrade; it stays true until
     * the screen opens.
     */
    var isLightModeEnabled = true

    /**
     * The account that every button acts on. It is null until a cached account loads or
     * UpdateAccountData arrives, and handlers pass it unchanged, so the helper decides what a null
     * account leads to.
     */
    var currentAccount: Account? = null

    /**
     * Returns the action for the store to dispatch next, or null when the action only causes side
     * effects. Branches without an explicit return fall through to the final null.
     */
    override suspend fun effect(action: MainPageAction): MainPageAction? {

        when (action) {
            is OnScreenOpened -> {
                Timber.d("!!! --- Main page created --- !!!")
                isScreenCreated = true
                isLightModeEnabled = action.isEnabledLightMode

                sendAnalyticsEvent(AnalyticsEvent.OpenAccountScreen(defaultPreference.getLocale()))

                // The loading result becomes the next action. Null means the cached account was
                // found.
                return getAccountData()
            }
            is OnScreenStarted -> {
                Timber.d("!!! --- Main page opened --- !!!")
                // The first start after creation only consumes the flag. Later starts, for example
                // after OnScreenStopped unsubscribed, restore subscriptions only when a trade
                // token is available.
                if (!isScreenCreated) {

                    // Any non-Success token result leaves the socket untouched.
                    when (getCurrentTradeToken()) {
                        is Result.Success -> {
                            openSocketConnectionIfNeed()
                        }
                        else -> {
                        }
                    }
                } else {
                    isScreenCreated = false
                }
            }
            is OnScreenStopped -> {
                Timber.d("!!! --- Main page closed --- !!!")
                // Only unsubscribes. stopSocketConnectionUseCase is called only on lost network
                // and on account changes.
                unsubscribeFromEverythingUseCase()
            }
            is OnNetworkAvailable -> {
                Timber.d("!!! --- Network available --- !!!")
                // Uses the same trade-token gate as a later screen start; without a token,
                // regaining the network does nothing.
                when (getCurrentTradeToken()) {
                    is Result.Success -> {
                        openSocketConnectionIfNeed()
                    }
                    else -> {
                    }
                }
            }
            is OnNetworkLost -> {
                Timber.d("!!! --- Network unavailable --- !!!")
                stopSocketConnectionUseCase()
            }
            is OnProfileMenuClicked -> {
                sendAnalyticsEvent(AnalyticsEvent.ClickMenuIcon)
            }
            is UpdateAccountData -> {
                // Compares with equals on Account, so a repeated update carrying an equal account
                // is ignored and does not restart sockets.
                if (currentAccount != action.model.account) {
                    currentAccount = action.model.account
                    // Restarts the socket only when errors has no non-blank "trade_token" entry; a
                    // null map or a missing key counts as no error. With errors = {"trade_token":
                    // "x"}, the account is still stored but the socket is left alone. Stopping
                    // first drops the old account's connection, and openSocketConnectionIfNeed
                    // then re-checks the new account.
                    if (action.model.errors?.get("trade_token").isNullOrBlank()) {
                        stopSocketConnectionUseCase()
                        openSocketConnectionIfNeed()
                    }
                }
            }
            is OnTradeClicked -> {
                // Forwards the action's own flow type, while the buttons below are fixed to
                // CLICK_FROM_ACCOUNT.
                return onTradeClicked(action.callFromFlowType)
            }
            is OnTransferClicked -> {
                return onTransferClicked(CLICK_FROM_ACCOUNT)
            }
            is OnChangeBalanceClicked -> {
                return onChangeBalanceClicked(CLICK_FROM_ACCOUNT)
            }
            is OnDepositClicked -> {
                return onDepositClicked(CLICK_FROM_ACCOUNT)
            }
            is OnWithdrawClicked -> {
                return onWithdrawalClicked(CLICK_FROM_ACCOUNT)
            }
            is OnAccountsClicked -> {
                sendAnalyticsEvent(AnalyticsEvent.OpenAllAccountsDialog)
            }
            is OnPromotionBannerClicked -> {
                sendAnalyticsEvent(AnalyticsEvent.ClickPromoBanner(action.banner.id))
            }
            is MainPageAction.OnAccountInfoClicked -> {
                // The click event is sent even without an account. The bottom-sheet event and the
                // dialog happen only for a non-null currentAccount; otherwise null is returned.
                sendAnalyticsEvent(analyticsEvent = AnalyticsEvent.ClickAccountInfoIcon(getAccountModel()))
                return currentAccount?.let { account ->
                    sendAnalyticsEvent(AnalyticsEvent.OpenAccountInfoBottomSheet(getAccountModel()))
                    ShowAccountInfoDialog(account)
                }
            }
            is OnNewAccountSelected -> {
                // currentAccount is not changed here; it changes only through UpdateAccountData or
                // getAccountData.
                setActiveAccountUseCase(action.accountId)
            }
            is OnAccountInfoButtonClicked -> {
                // Reuses the main-button handlers, tagged CLICK_FROM_ACCOUNT_INFO so the helper
                // can tell the entry point apart.
                return when (action.accountInfoType) {
                    AccountInfoType.TRADE -> onTradeClicked(CLICK_FROM_ACCOUNT_INFO)
                    AccountInfoType.TRANSFER -> onTransferClicked(CLICK_FROM_ACCOUNT_INFO)
                    AccountInfoType.CHANGE_BALANCE -> onChangeBalanceClicked(CLICK_FROM_ACCOUNT_INFO)
                    AccountInfoType.DEPOSIT -> onDepositClicked(CLICK_FROM_ACCOUNT_INFO)
                    AccountInfoType.WITHDRAW -> onWithdrawalClicked(CLICK_FROM_ACCOUNT_INFO)
                }
            }
            is OnCreateNewRealAccountClicked -> {
                // During the grace period, creating a real account leads to the verification stub
                // instead of the type chooser. If the user data fails to load, this counts as no
                // grace period. The accountId is blank when there is no current account.
                return if (needShowGracePeriodStub()) {
                    OpenVerificationStubScreen(
                        type = VerificationStubScreenType.VERIFICATION_GP_FULL_VERIFICATION_REQUIRED_STUB,
                        accountId = currentAccount?.id.orEmpty(),
                        scenario = SpaRemoteScenario.NOTHING
                    )
                } else {
                    OpenChooseNewAccountType(ChooseAccountType.CHOOSE_ACCOUNT_TYPE_FROM_REAL)
                }
            }
            is OnCreateNewDemoAccountClicked -> {
                return OpenChooseNewAccountType(ChooseAccountType.CHOOSE_ACCOUNT_TYPE_FROM_DEMO)
            }
            is OnAccountTransferItemClicked -> {
                // Goes straight to the chosen transfer handler and skips the availability check
                // done in onTransferClicked.
                return when (action.accountTransferType) {
                    AccountTransferType.EXTERNAL_TRANSFER -> onExternalTransferClicked(
                        CLICK_FROM_ACCOUNT
                    )
                    AccountTransferType.INTERNAL_TRANSFER -> onInternalTransferClicked(
                        CLICK_FROM_ACCOUNT
                    )
                }
            }
            is OnAccountSettingsButtonClicked -> {
                // A null account yields an empty id rather than no action.
                return OpenAccountSettingsScreen(currentAccount?.id.orEmpty())
            }
            is OnMoreButtonClicked -> {
                // Without an account no dialog is shown and null is returned.
                return currentAccount?.let {
                    ShowAccountMoreDialog(it)
                }
            }
            is OnAccountMoreItemClicked -> {
                return when (action.accountMoreType) {
                    AccountMoreType.ACCOUNT_SETTINGS -> OpenAccountSettingsScreen(
                        currentAccount?.id.orEmpty()
                    )
                    AccountMoreType.INTERNAL_TRANSFER -> onInternalTransferClicked(CLICK_FROM_ACCOUNT)
                }
            }
        }

        return null
    }

    /**
     * Returns null when the cached account loads. If the cache fails or anything throws, it falls
     * back to getActualData, which yields GetAccountFailed, SetEmptyAccountToAllPages or null.
     */
    private suspend fun getAccountData(): MainPageAction? {
        return try {
            when (val account: Result<Account> = getActiveCachedAccountUseCase()) {
                is Result.Success -> {
                    currentAccount = account.value
                    // if it is MT5 and not wallet then open socket
                    if (currentAccount?.platform == "mt5" &&
                        currentAccount?.isWallet == false &&
                        TradingFeatureFlags.isEnabled()
                    ) {
                        // MT5 non-wallet accounts with the feature flag on only subscribe from the
                        // cached data. Any other account, including a null isWallet, is refreshed
                        // through getActiveAccountUseCase when online, and that call's result is
                        // ignored.
                        openSocketConnectionIfNeed()
                    } else if (isConnected(context)) {
                        getActiveAccountUseCase()
                    }
                    null
                }
                is Result.Failure -> {
                    getActualData()
                }
            }
        } catch (e: Throwable) {
            // Rethrows cancellation so a cancelled coroutine does not run the network fallback.
            if (e is CancellationException) throw e
            Timber.e(e)
            CrashReporter.log(e)
            Timber.e(e.cause)
            // Logs to both Timber and CrashReporter before retrying from the network.
            getActualData()
        }
    }

    /**
     * Builds the analytics payload from currentAccount, with every missing account or field
     * becoming an empty string. For example, platform "mt5" gives server "MT5"; Locale.ROOT keeps
     * the upper-casing independent of the device language.
     */
    private fun getAccountModel() =
        AccountAnalyticsModel(
            server = currentAccount?.platform?.uppercase(Locale.ROOT).orEmpty(),
            accountType = currentAccount?.let { it.getCorrectServerType() }.orEmpty(),
            currency = currentAccount?.let { it.getCorrectAccountType() }.orEmpty(),
            balance = currentAccount?.equity?.toString().orEmpty(),
            accountId = currentAccount?.id.orEmpty(),
            accountName = currentAccount?.server.orEmpty()
        )

    /**
     * When offline it returns GetAccountFailed without calling the use case. Success with a null
     * value gives SetEmptyAccountToAllPages, Success with an account gives null, and Failure or a
     * thrown Exception gives GetAccountFailed.
     */
    private suspend fun getActualData(): MainPageAction? =
        if (!isConnected(context)) {
            GetAccountFailed
        } else {
            try {
                when (val result = getActiveAccountUseCase()) {
                    is Result.Success ->
                        if (result.value == null) {
                            SetEmptyAccountToAllPages
                        } else null
                    is Result.Failure ->
                        GetAccountFailed
                }
            } catch (e: Exception) {
                GetAccountFailed
            }
        }

    /**
     * A failed user-data load is treated as no grace period.
     */
    private suspend fun needShowGracePeriodStub(): Boolean =
        when (val userResult = getUserDataUseCase()) {
            is Result.Success -> {
                GracePeriodChecker.isGracePeriod(userResult.value)
            }
            is Result.Failure -> false
        }

    /**
     * Only a ChangeBalance result opens a screen; any other helper result gives null.
     */
    private suspend fun onChangeBalanceClicked(callFromFlowType: CallFromFlowType): MainPageAction? {
        return when (
            val result = actionButtonsHelper.onChangeBalance(currentAccount, callFromFlowType)
        ) {
            is ActionButtonResult.ChangeBalance -> {
                OpenChangeBalanceScreen(result.account)
            }
            else -> null
        }
    }

    /**
     * A verification stub is forwarded with the helper's type, account id and scenario unchanged;
     * any result other than Deposit or VerificationStub gives null.
     */
    private suspend fun onDepositClicked(callFromFlowType: CallFromFlowType): MainPageAction? {
        return when (
            val result = actionButtonsHelper.onDeposit(currentAccount, callFromFlowType)
        ) {
            is ActionButtonResult.Deposit -> {
                OpenDepositScreen(result.account)
            }
            is ActionButtonResult.VerificationStub -> {
                OpenVerificationStubScreen(result.type, result.accountId, result.scenario)
            }
            else -> null
        }
    }

    /**
     * OpenExternalTransferScreen carries no account, unlike the internal-transfer screen.
     */
    private suspend fun onExternalTransferClicked(callFromFlowType: CallFromFlowType): MainPageAction? {
        return when (
            val result = actionButtonsHelper.onExternalTransfer(currentAccount, callFromFlowType)
        ) {
            is ActionButtonResult.ExternalTransfer -> {
                OpenExternalTransferScreen
            }
            is ActionButtonResult.VerificationStub -> {
                OpenVerificationStubScreen(result.type, result.accountId, result.scenario)
            }
            else -> null
        }
    }

    /**
     * Mirrors onDepositClicked: InternalTransfer opens the screen with the helper's account, and
     * VerificationStub is forwarded.
     */
    private suspend fun onInternalTransferClicked(callFromFlowType: CallFromFlowType): MainPageAction? {
        return when (
            val result = actionButtonsHelper.onInternalTransfer(currentAccount, callFromFlowType)
        ) {
            is ActionButtonResult.InternalTransfer -> {
                OpenInternalTransferScreen(result.account)
            }
            is ActionButtonResult.VerificationStub -> {
                OpenVerificationStubScreen(result.type, result.accountId, result.scenario)
            }
            else -> null
        }
    }

    /**
     * Passes isLightModeEnabled to the helper. MtTerminal, MtApp and TradeFailed map to
     * OpenMtTerminal, OpenMtApp and OpenTradeFailed; any other result gives null.
     */
    private suspend fun onTradeClicked(callFromFlowType: CallFromFlowType): MainPageAction? {
        return when (
            val result = actionButtonsHelper.onTrade(currentAccount, callFromFlowType, isLightModeEnabled)
        ) {
            is ActionButtonResult.MtTerminal ->
                OpenMtTerminal(
                    result.account,
                    result.terminal
                )
                is ActionButtonResult.TradeFailed -> {
                    OpenTradeFailed(
                        result.reason
                    )
                }
                is ActionButtonResult.MtApp ->
                    OpenMtApp(
                        result.account, result.app
                    )
                else ->
                    null
        }
    }

    /**
     * Internal and external transfer both available shows the chooser dialog. Only internal goes
     * to onInternalTransferClicked, only external goes to onExternalTransferClicked, and neither
     * gives null. A null account counts as neither through orFalse.
     */
    private suspend fun onTransferClicked(callFromFlowType: CallFromFlowType): MainPageAction? {
        val hasInternalTransfer =
            currentAccount?.accountHasInternalTransfer().orFalse()
        val hasExternalTransfer =
            currentAccount?.externalTransferable.orFalse()

        return if (hasInternalTransfer) {
            if (!hasExternalTransfer) {
                onInternalTransferClicked(callFromFlowType)
            } else {
                ShowAccountTransferDialog
            }
        } else {
            if (hasExternalTransfer) {
                onExternalTransferClicked(callFromFlowType)
            } else {
                null
            }
        }
    }

    /**
     * Withdraw opens the screen with the helper's account, VerificationStub is forwarded, and
     * anything else gives null.
     */
    private suspend fun onWithdrawalClicked(
        callFromFlowType: CallFromFlowType
    ): MainPageAction? {
        return when (
            val result = actionButtonsHelper.onWithdrawal(currentAccount, callFromFlowType)
        ) {
            is ActionButtonResult.Withdraw -> {
                OpenWithdrawScreen(result.account)
            }
            is ActionButtonResult.VerificationStub -> {
                OpenVerificationStubScreen(result.type, result.accountId, result.scenario)
            }
            else -> null
        }
    }

    /**
     * Subscribes only when online, the platform is exactly "mt5" (case-sensitive, so "MT5" would
     * not pass), isWallet is false or null, and the trading flag is on. It is called after the
     * initial load, on later screen starts, on regained network and after account changes.
     */
    private suspend fun openSocketConnectionIfNeed() {
        if (isConnected(context) &&
            currentAccount?.platform == "mt5" &&
            currentAccount?.isWallet.orFalse() == false &&
            TradingFeatureFlags.isEnabled()
        ) {
            subscribeOnEverythingUseCase()
        }
    }
}
