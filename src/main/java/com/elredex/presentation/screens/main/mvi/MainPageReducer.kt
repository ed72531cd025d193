/*
 * Maps main-page actions to news; the state changes only when the screen opens. Clicks that need
 * no data, such as the accounts list, the profile menu or a promotion banner, are answered here
 * directly. The rest arrive as result actions carrying the account or arguments they need. Four
 * account operations and the outside transfer share openSpa and differ only in endpoint type and
 * account id.
 */
package com.elredex.presentation.screens.main.mvi

import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.banner.ui.model.BannerArguments
import com.elredex.presentation.screens.main.ui.MainPageFragmentDirections
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenArgument

class MainPageReducer(
    private val labelHelper: LabelHelper
) : Reducer<MainPageState, MainPageAction, MainPageNews> {

    /**
     * OnScreenOpened builds a new state from the three tab labels, so nothing of the old state is
     * kept. Every other branch returns the old state unchanged with at most one news item; actions
     * without a branch, such as lifecycle, network or account data updates, give no news.
     */
    override suspend fun reduce(oldState: MainPageState, action: MainPageAction): Pair<MainPageState, MainPageNews?> =
        when (action) {
            is MainPageAction.OnScreenOpened -> MainPageState(
                accountTabLabel = labelHelper.getLabel("mobile.main.tab.account"),
                tradeTabLabel = labelHelper.getLabel("mobile.main.tab.trade"),
                marketsTabLabel = labelHelper.getLabel("mobile.main.tab.markets")
            ) to null
            is MainPageAction.ShowAccountInfoDialog -> oldState to MainPageNews.ShowAccountInfoDialog(action.account)
            is MainPageAction.OnAccountsClicked -> oldState to MainPageNews.ShowAccountsDialog
            is MainPageAction.ShowAccountTransferDialog -> oldState to MainPageNews.ShowAccountTransferDialog
            is MainPageAction.ShowAccountMoreDialog -> oldState to MainPageNews.ShowAccountMoreDialog(action.account)
            is MainPageAction.OpenChangeBalanceScreen ->
                oldState to openSpa(SpaEndpointType.SPA_CHANGE_BALANCE, action.account.id)
            is MainPageAction.OpenDepositScreen ->
                oldState to openSpa(SpaEndpointType.SPA_DEPOSIT_WITH_ACCOUNT, action.account.id)
            is MainPageAction.OpenWithdrawScreen ->
                oldState to openSpa(SpaEndpointType.SPA_WITHDRAWAL_WITH_ACCOUNT, action.account.id)
            is MainPageAction.OpenInternalTransferScreen ->
                oldState to openSpa(SpaEndpointType.SPA_TRANSFER_WITH_ACCOUNT, action.account.id)
            is MainPageAction.OpenExternalTransferScreen ->
                oldState to openSpa(SpaEndpointType.SPA_EXTERNAL_TRANSFER_WITH_ACCOUNT, "")
            is MainPageAction.OpenMtTerminal -> oldState to MainPageNews.OpenScreen(
                MainPageFragmentDirections.mainPageToTerminal(action.terminal)
            )
            is MainPageAction.OpenMtApp -> oldState to MainPageNews.OpenMtApp(action.app)
            is MainPageAction.OpenTradeFailed -> oldState to MainPageNews.ShowError(action.reason)
            is MainPageAction.OpenVerificationStubScreen -> oldState to MainPageNews.OpenScreen(
                MainPageFragmentDirections.mainPageToVerificationStubScreen(
                    VerificationStubScreenArgument(action.type, action.accountId, action.scenario)
                )
            )
            is MainPageAction.OpenChooseNewAccountType -> oldState to MainPageNews.OpenScreen(
                MainPageFragmentDirections.mainPageToChooseAccountType(action.chooseAccountType)
            )
            is MainPageAction.OpenAccountSettingsScreen -> oldState to MainPageNews.OpenScreen(
                MainPageFragmentDirections.mainPageToAccountSettings(action.accountId)
            )
            is MainPageAction.OnProfileMenuClicked -> oldState to MainPageNews.OpenScreen(
                MainPageFragmentDirections.mainPageToProfileMenu()
            )
            is MainPageAction.OnPromotionBannerClicked -> oldState to MainPageNews.OpenScreen(
                MainPageFragmentDirections.mainPageToBanner(BannerArguments(action.banner))
            )
            is MainPageAction.ShowGracePeriodNotifier -> oldState to MainPageNews.ShowGracePeriodNotifier
            is MainPageAction.GetAccountFailed ->
                oldState to MainPageNews.ShowError(labelHelper.getLabel("mobile.error.default"))
            else -> oldState to null
        }

    /**
     * The screen title is the label for the endpoint's title key, so each endpoint type needs such
     * a label. Example: OpenDepositScreen for an account with id "A1" gives the spa screen with
     * SPA_DEPOSIT_WITH_ACCOUNT and accountId "A1".
     */
    private suspend fun openSpa(endpointType: SpaEndpointType, accountId: String) = MainPageNews.OpenScreen(
        MainPageFragmentDirections.mainPageToSpa(
            SpaArgument(
                screenTitle = labelHelper.getLabel(endpointType.getSpaTitleLabelKey()),
                endpointType = endpointType,
                accountId = accountId
            )
        )
    )
}
