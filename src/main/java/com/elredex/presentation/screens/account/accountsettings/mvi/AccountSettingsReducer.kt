/*
 * Maps each settings action to a new state plus at most one news event. Opening fills every title
 * from the label helper and marks the screen as loading. A loaded account fills the values and
 * visibility flags, and clicks turn values already in the state into clipboard or navigation news.
 * The when has no else branch, so the compiler rejects a new AccountSettingsAction until it gets
 * its own branch here.
 */
package com.elredex.presentation.screens.account.accountsettings.mvi

import com.elredex.domain.model.account.getCorrectAccountType
import com.elredex.domain.model.account.getCorrectServerType
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountsettings.ui.AccountSettingsFragmentDirections
import com.elredex.presentation.screens.profilesettings.changepassword.ui.model.ChangePasswordType

class AccountSettingsReducer(
    private val labelHelper: LabelHelper
) : Reducer<AccountSettingsState, AccountSettingsAction, AccountSettingsNews> {

    /**
     * A failed refresh keeps the state as it is and only shows the error. A failed first load also
     * sets isLoading to false and leaves the screen with the error. Copy and leverage read
     * accountNumberValue and accountId from the state, so before AccountLoaded they carry empty
     * strings. OnSwipeRefreshUsed changes nothing here because the middleware does the reload.
     */
    override suspend fun reduce(
        oldState: AccountSettingsState,
        action: AccountSettingsAction
    ): Pair<AccountSettingsState, AccountSettingsNews?> = when (action) {
        is AccountSettingsAction.OnScreenOpened -> oldState.copy(
            isLoading = true,
            toolbarTitle = labelHelper.getLabel("mobile.account_settings.title"),
            detailsTitle = labelHelper.getLabel("mobile.account_settings.details"),
            accountNumberTitle = labelHelper.getLabel("mobile.account_settings.account_number"),
            accountServerNameTitle = labelHelper.getLabel("mobile.account_settings.server"),
            accountTypeTitle = labelHelper.getLabel("mobile.account_settings.type"),
            accountCurrencyTitle = labelHelper.getLabel("mobile.account_settings.currency"),
            accountLeverageTitle = labelHelper.getLabel("mobile.account_settings.leverage"),
            changeTradePasswordTitle = labelHelper.getLabel("mobile.account_settings.change_trading_password"),
            changeInvestorPasswordTitle = labelHelper.getLabel("mobile.account_settings.change_investor_password")
        ) to null
        is AccountSettingsAction.AccountLoaded -> with(action.account) {
            // Keeps the titles set on opening and replaces only the values. The type joins server
            // type and account type with a space and then trims, so an empty part leaves no stray
            // space. A leverage of 500 becomes "1:500", and a null leverage becomes an empty
            // string. Loader news is sent only for a refresh, because a first load ends when
            // isLoading turns false.
            oldState.copy(
                isLoading = false,
                accountId = id,
                accountNumberValue = accountNumber,
                accountServerNameValue = server,
                accountTypeValue = "${getCorrectServerType()} ${getCorrectAccountType()}".trim(),
                accountCurrencyValue = currency.orEmpty(),
                accountLeverageValue = currentLeverage?.let { "1:$it" }.orEmpty(),
                // Wallets hold money only: no trading passwords and no leverage.
                needShowLeverage = !isWallet && leveragesWithThreshold.isNotEmpty(),
                needShowChangeTradePassword = !isWallet,
                needShowChangeInvestorPassword = !isWallet
            ) to if (action.isRefresh) AccountSettingsNews.HideSwipeRefreshLoader else null
        }
        is AccountSettingsAction.AccountLoadFailed ->
            if (action.isRefresh) oldState to AccountSettingsNews.ShowError(action.errorMessage)
            else oldState.copy(isLoading = false) to AccountSettingsNews.ComebackWithError(action.errorMessage)
        is AccountSettingsAction.OnBackPressed -> oldState to AccountSettingsNews.Comeback
        is AccountSettingsAction.OnAccountNumberCopyClicked -> oldState to AccountSettingsNews.CopyToClipboardAndShowMessage(
            content = oldState.accountNumberValue,
            label = oldState.accountNumberTitle,
            message = labelHelper.getLabel("mobile.account_settings.account_number_copied")
        )
        is AccountSettingsAction.OnLeverageClicked -> oldState to AccountSettingsNews.OpenNextScreen(
            AccountSettingsFragmentDirections.accountSettingsToAccountLeverage(oldState.accountId)
        )
        is AccountSettingsAction.OnChangeTradePasswordClicked -> oldState to AccountSettingsNews.OpenNextScreen(
            AccountSettingsFragmentDirections.accountSettingsToChangePassword(ChangePasswordType.CHANGE_TRADING_PASSWORD)
        )
        is AccountSettingsAction.OnChangeInvestorPasswordClicked -> oldState to AccountSettingsNews.OpenNextScreen(
            AccountSettingsFragmentDirections.accountSettingsToChangePassword(ChangePasswordType.CHANGE_INVESTOR_PASSWORD)
        )
        is AccountSettingsAction.OnSwipeRefreshUsed -> oldState to null
    }
}
