/*
 * Turns a button press into an ActionButtonResult. Each handler first resolves the account, using
 * the passed one or else the cached active one, and returns null when none exists. The money
 * handlers report the click to analytics before deciding. For accounts with isPro they then put
 * the verification check in front of the action. onTrade picks an app for the mt4 platform or a
 * web terminal built from the cached trade token, and reports its click after deciding.
 */
package actionbuttons

import account.GetCurrentTradeTokenUseCase
import app.ui.GracePeriodChecker
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.getCorrectAccountType
import com.elredex.domain.model.account.getCorrectServerType
import com.elredex.domain.model.analytics.AccountAnalyticsModel
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.user.UserModel
import com.elredex.domain.model.user.VerificationFlowType
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.spa.ui.model.SpaRemoteScenario
import com.elredex.presentation.screens.terminal.ui.model.TerminalArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenType
import java.util.Locale

/**
 * Money operations of a live account need a verified user when the user's flow demands it
 * (a running grace period lets them through); demo accounts only change their balance.
 * Trading opens the MT5 web terminal of the trade token's host, or the MetaTrader 4 app.
 * Every press is reported to analytics with the place it came from.
 */
@Suppress("LongParameterList")
class ActionButtonsHelperImpl(
    private val labelHelper: LabelHelper,
    private val getUserDataUseCase: GetUserDataUseCase,
    private val getCurrentTradeTokenUseCase: GetCurrentTradeTokenUseCase,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
    private val defaultPreference: DefaultPreference,
    private val getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase
) : ActionButtonsHelper {

    override suspend fun onTrade(
        currentAccount: Account?,
        callFromFlowType: CallFromFlowType,
        isLightModeEnabled: Boolean
    ): ActionButtonResult? {
        // Returns null without sending any analytics event when neither a passed nor a cached
        // account exists.
        val account = accountOrCached(currentAccount) ?: return null
        val result = when {
            // Order matters: wallets fail before the platform check, and mt4 accounts go to the
            // app without needing a trade token.
            account.isWallet -> ActionButtonResult.TradeFailed(labelHelper.getLabel("mobile.trade.wallet_is_not_tradable"))
            account.platform == "mt4" -> ActionButtonResult.MtApp(account, MT4_APP_PACKAGE)
            else -> when (val token = getCurrentTradeTokenUseCase()) {
                is Result.Success -> {
                    // The token is the repository's cached one, which belongs to the last applied
                    // active account, not necessarily to the account passed in.
                    val host = token.value.tradingHost
                    if (host.isNullOrEmpty()) {
                        ActionButtonResult.TradeFailed(labelHelper.getLabel("mobile.error.default"))
                    } else {
                        val theme = if (isLightModeEnabled) "light" else "dark"
                        ActionButtonResult.MtTerminal(
                            account,
                            TerminalArgument(
                                "https://$host$TERMINAL_PATH?login=${account.accountNumber}" +
                                    "&server=${account.server}&theme=$theme&lang=${defaultPreference.getLocale()}"
                            )
                        )
                    }
                }
                is Result.Failure -> ActionButtonResult.TradeFailed(labelHelper.getLabel("mobile.error.default"))
            }
        }
        // Sent once the outcome is known; the success flag is true for every result other than
        // TradeFailed.
        sendAnalyticsEvent(
            AnalyticsEvent.ClickTradeButton(account.toAnalytics(), callFromFlowType.analyticsType(), result !is ActionButtonResult.TradeFailed)
        )
        return result
    }

    override suspend fun onDeposit(currentAccount: Account?, callFromFlowType: CallFromFlowType): ActionButtonResult? {
        val account = accountOrCached(currentAccount) ?: return null
        // The event goes out before the verification check, so a press that ends at the stub is
        // still counted.
        sendAnalyticsEvent(AnalyticsEvent.ClickDepositButton(account.toAnalytics(), callFromFlowType.analyticsType()))
        // A null from the check means go ahead. A TradeFailed from it, when the user data could
        // not be loaded, is returned as it is.
        return verificationStubIfNeed(account) ?: ActionButtonResult.Deposit(account)
    }

    override suspend fun onWithdrawal(currentAccount: Account?, callFromFlowType: CallFromFlowType): ActionButtonResult? {
        val account = accountOrCached(currentAccount) ?: return null
        sendAnalyticsEvent(AnalyticsEvent.ClickWithdrawalButton(account.toAnalytics(), callFromFlowType.analyticsType()))
        return verificationStubIfNeed(account) ?: ActionButtonResult.Withdraw(account)
    }

    /**
     * There is no verification step here: accounts with isPro get null, and every other account
     * gets ChangeBalance.
     */
    override suspend fun onChangeBalance(currentAccount: Account?, callFromFlowType: CallFromFlowType): ActionButtonResult? {
        val account = accountOrCached(currentAccount) ?: return null
        sendAnalyticsEvent(AnalyticsEvent.ClickChangeBalanceButton(account.toAnalytics(), callFromFlowType.analyticsType()))
        // Only demo balances can be set by the user.
        return if (account.isPro) null else ActionButtonResult.ChangeBalance(account)
    }

    override suspend fun onInternalTransfer(currentAccount: Account?, callFromFlowType: CallFromFlowType): ActionButtonResult? {
        val account = accountOrCached(currentAccount) ?: return null
        // Both transfer handlers send the same ClickTransferButton event, so the event alone does
        // not tell internal from external transfers.
        sendAnalyticsEvent(AnalyticsEvent.ClickTransferButton(account.toAnalytics(), callFromFlowType.analyticsType()))
        return verificationStubIfNeed(account) ?: ActionButtonResult.InternalTransfer(account)
    }

    override suspend fun onExternalTransfer(currentAccount: Account?, callFromFlowType: CallFromFlowType): ActionButtonResult? {
        val account = accountOrCached(currentAccount) ?: return null
        sendAnalyticsEvent(AnalyticsEvent.ClickTransferButton(account.toAnalytics(), callFromFlowType.analyticsType()))
        return verificationStubIfNeed(account) ?: ActionButtonResult.ExternalTransfer
    }

    /**
     * Accounts without isPro skip both the user fetch and the check.
     */
    private suspend fun verificationStubIfNeed(account: Account): ActionButtonResult? {
        if (!account.isPro) return null
        // A user fetch that does not succeed blocks the action with the default error label rather
        // than letting it through.
        val user: UserModel = (getUserDataUseCase() as? Result.Success)?.value
            ?: return ActionButtonResult.TradeFailed(labelHelper.getLabel("mobile.error.default"))
        // Required only when the flow type is MANDATORY, the user is not verified and no grace
        // period is running. For example, an unverified MANDATORY user inside the grace period
        // goes straight to the action.
        val isRequired = user.verificationFlowType == VerificationFlowType.MANDATORY &&
            !user.isVerified && !GracePeriodChecker.isGracePeriod(user)
        return if (isRequired) {
            ActionButtonResult.VerificationStub(
                VerificationStubScreenType.VERIFICATION_REQUIRED_STUB,
                account.id,
                SpaRemoteScenario.VERIFICATION
            )
        } else null
    }

    // Until the screen has its account, the last loaded one is used.
    private suspend fun accountOrCached(currentAccount: Account?): Account? =
        currentAccount ?: (getActiveCachedAccountUseCase() as? Result.Success)?.value

    /**
     * The platform is upper-cased with Locale.ROOT, so the device language cannot change it.
     * accountName gets the account's server, and a null equity becomes an empty balance.
     */
    private fun Account.toAnalytics() = AccountAnalyticsModel(
        server = platform.uppercase(Locale.ROOT),
        accountType = getCorrectServerType(),
        currency = getCorrectAccountType(),
        balance = equity?.toString().orEmpty(),
        accountId = id,
        accountName = server
    )

    /**
     * Exhaustive when over the enum, so a new CallFromFlowType value will not compile until it
     * gets its string here.
     */
    private fun CallFromFlowType.analyticsType(): String = when (this) {
        CallFromFlowType.CLICK_FROM_ACCOUNT -> "account"
        CallFromFlowType.CLICK_FROM_ACCOUNT_INFO -> "account_info"
        CallFromFlowType.CLICK_FROM_TRADE -> "trade"
    }

    /**
     * MT4_APP_PACKAGE is the package name handed to MtApp, and TERMINAL_PATH is appended to the
     * token host.
     */
    private companion object {
        const val MT4_APP_PACKAGE = "net.metaquotes.metatrader4"
        const val TERMINAL_PATH = "/terminal"
    }
}
