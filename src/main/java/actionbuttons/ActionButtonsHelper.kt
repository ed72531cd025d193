package actionbuttons

import com.elredex.domain.model.account.Account

/**
 * Decides where the account buttons (trade, deposit, withdraw, transfer, change balance) lead for
 * the given account; null when the button does nothing for it.
 */
interface ActionButtonsHelper {

    suspend fun onTrade(
        currentAccount: Account?,
        callFromFlowType: CallFromFlowType,
        isLightModeEnabled: Boolean
    ): ActionButtonResult?

    suspend fun onDeposit(currentAccount: Account?, callFromFlowType: CallFromFlowType): ActionButtonResult?

    suspend fun onWithdrawal(currentAccount: Account?, callFromFlowType: CallFromFlowType): ActionButtonResult?

    suspend fun onChangeBalance(currentAccount: Account?, callFromFlowType: CallFromFlowType): ActionButtonResult?

    suspend fun onInternalTransfer(currentAccount: Account?, callFromFlowType: CallFromFlowType): ActionButtonResult?

    suspend fun onExternalTransfer(currentAccount: Account?, callFromFlowType: CallFromFlowType): ActionButtonResult?
}
