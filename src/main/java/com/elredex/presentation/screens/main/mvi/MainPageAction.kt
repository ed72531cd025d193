/*
 * Every action of the main page: lifecycle and network changes from the fragment, clicks from the
 * tabs and dialogs, and the results that carry the data the reducer needs to build news.
 */
package com.elredex.presentation.screens.main.mvi

import actionbuttons.CallFromFlowType
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.AccountObserverModel
import com.elredex.domain.model.account.PromotionBannerModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountInfoType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountMoreType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountTransferType
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountType
import com.elredex.presentation.screens.spa.ui.model.SpaRemoteScenario
import com.elredex.presentation.screens.terminal.ui.model.TerminalArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenType

/**
 * Not sealed: the middleware handles only the user and lifecycle actions, the reducer the rest.
 */
abstract class MainPageAction : Action {
    // Screen lifecycle and network
    data class OnScreenOpened(val isEnabledLightMode: Boolean) : MainPageAction()
    /**
     * Sent from onStart and onStop of the fragment.
     */
    object OnScreenStarted : MainPageAction()
    object OnScreenStopped : MainPageAction()
    /**
     * Sent from the NetworkListener callbacks of the fragment.
     */
    object OnNetworkAvailable : MainPageAction()
    object OnNetworkLost : MainPageAction()

    // Account data
    data class UpdateAccountData(val model: AccountObserverModel) : MainPageAction()
    /**
     * Carries the account chosen in the accounts dialog.
     */
    data class OnNewAccountSelected(val accountId: String) : MainPageAction()

    // Menu, dialogs and buttons
    object OnProfileMenuClicked : MainPageAction()
    /**
     * The reducer answers this click itself with the accounts dialog, with no result action in
     * between.
     */
    object OnAccountsClicked : MainPageAction()
    /**
     * The reducer has no branch for this click; the info dialog opens only through
     * ShowAccountInfoDialog.
     */
    object OnAccountInfoClicked : MainPageAction()
    data class OnAccountInfoButtonClicked(val accountInfoType: AccountInfoType) : MainPageAction()
    /**
     * Both the Trade and the Account tab send CLICK_FROM_ACCOUNT here.
     */
    data class OnTradeClicked(val callFromFlowType: CallFromFlowType) : MainPageAction()
    object OnTransferClicked : MainPageAction()
    object OnChangeBalanceClicked : MainPageAction()
    object OnDepositClicked : MainPageAction()
    object OnWithdrawClicked : MainPageAction()
    data class OnAccountTransferItemClicked(val accountTransferType: AccountTransferType) : MainPageAction()
    object OnCreateNewRealAccountClicked : MainPageAction()
    object OnCreateNewDemoAccountClicked : MainPageAction()
    object OnAccountSettingsButtonClicked : MainPageAction()
    object OnMoreButtonClicked : MainPageAction()
    data class OnAccountMoreItemClicked(val accountMoreType: AccountMoreType) : MainPageAction()
    /**
     * The reducer opens the banner screen straight from this click.
     */
    data class OnPromotionBannerClicked(val banner: PromotionBannerModel) : MainPageAction()

    // Results of the middleware
    data class ShowAccountInfoDialog(val account: Account) : MainPageAction()
    /**
     * This and the result actions below are each answered by the reducer with one news item.
     */
    object ShowAccountTransferDialog : MainPageAction()
    data class ShowAccountMoreDialog(val account: Account) : MainPageAction()
    /**
     * Change balance, deposit, withdrawal and internal transfer all open the spa screen, each with
     * its own endpoint type and the account's id.
     */
    data class OpenChangeBalanceScreen(val account: Account) : MainPageAction()
    data class OpenDepositScreen(val account: Account) : MainPageAction()
    data class OpenWithdrawScreen(val account: Account) : MainPageAction()
    data class OpenInternalTransferScreen(val account: Account) : MainPageAction()
    /**
     * Has no account; the reducer passes an empty account id to the spa screen.
     */
    object OpenExternalTransferScreen : MainPageAction()
    data class OpenMtTerminal(val account: Account, val terminal: TerminalArgument) : MainPageAction()
    data class OpenMtApp(val account: Account, val app: String) : MainPageAction()
    /**
     * reason is shown as it is in an error snackbar.
     */
    data class OpenTradeFailed(val reason: String) : MainPageAction()
    /**
     * The three values are packed into one argument for the verification stub screen.
     */
    data class OpenVerificationStubScreen(
        val type: VerificationStubScreenType,
        val accountId: String,
        val scenario: SpaRemoteScenario
    ) : MainPageAction()
    data class OpenChooseNewAccountType(val chooseAccountType: ChooseAccountType) : MainPageAction()
    data class OpenAccountSettingsScreen(val accountId: String) : MainPageAction()
    /**
     * Sent by MainPageNotifierMiddleware only on the first opening of a page, and only when the
     * use case says the reminder is due.
     */
    object ShowGracePeriodNotifier : MainPageAction()
    /**
     * Shown as the default error label.
     */
    object GetAccountFailed : MainPageAction()
    /**
     * The reducer has no branch for it, so it changes neither state nor news there.
     */
    object SetEmptyAccountToAllPages : MainPageAction()
}
