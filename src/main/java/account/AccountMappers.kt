/*
 * Converts GraphQL account query results into domain models. toAccountModel maps each non-null
 * live and demo entry's fragment through toAccount, passing isPro as true for live accounts and
 * false for demo ones. toAccount copies fields into Account by position, derives a fixed-rate flag
 * and leverage thresholds, and applies orEmpty or false defaults to the trailing nullable fields.
 * toTradeTokenModel copies the trade token's fields one by one.
 */
package account

import com.elredex.domain.model.account.AccountModel
import com.elredex.domain.model.account.LeverageWithThresholdModel
import com.elredex.domain.model.account.TradeTokenModel
import graphql.fragment.AccountFragment
import graphql.AccountsQuery
import graphql.TradeTokenQuery

/**
 * Positional arguments must follow the Account constructor's parameter order. The fixed-rate flag
 * is true only when a trading condition type has raw value fixed_rate. A missing tradingConditions
 * or types list gives false.
 */
fun AccountFragment.toAccount(
    isPro: Boolean
): com.elredex.domain.model.account.Account = com.elredex.domain.model.account.Account(
    this.accountType,
    this.accountMode,
    this.tradePosition,
    this.id,
    this.flexId,
    this.balance,
    this.isSwapFreeAccount,
    this.equity,
    this.margin,
    this.isTrading,
    this.currency,
    this.mt4AccountType,
    this.swapFreeSetDate,
    this.currentLeverage,
    this.currentLeverageType,
    this.isConnectedToMt4,
    this.isReadOnly,
    this.isBlocked,
    this.isNewLeverageType,
    this.availableSecuritiesTradables,
    this.availableSecuritiesInvestables,
    this.isIb,
    this.minLeverage,
    isPro,
    this.allowChangeCurrency,
    this.tradingConditions?.types?.any { it.rawValue == "fixed_rate" } == true,
    this.leveragesWithThreshold.map {
        // The threshold is converted to Long, and a null threshold stays null.
        LeverageWithThresholdModel(
            it.leverage,
            it.threshold?.toLong(),
            it.currency
        )
    },
    this.maxLotSize,
    this.maxCap,
    this.minCap,
    platform = this.platform.orEmpty(),
    server = this.server.orEmpty(),
    accountNumber = this.accountNumber.orEmpty(),
    isWallet = this.isWallet == true,
    externalTransferable = this.externalTransferable == true
)


/**
 * Every field becomes null when tradeToken is absent, so callers must handle an all-null model.
 */
fun TradeTokenQuery.Data.toTradeTokenModel(): TradeTokenModel = TradeTokenModel(
    this.tradeToken?.token,
    this.tradeToken?.refreshToken,
    this.tradeToken?.login,
    this.tradeToken?.server,
    this.tradeToken?.platform,
    this.tradeToken?.url,
    this.tradeToken?.expiresAt,
    this.tradeToken?.accountType,
    this.tradeToken?.isDemo,
)

fun toAccountModel(
    type: AccountsQuery.Data
): AccountModel {
    // A null live or demo list stays null rather than becoming empty, while null entries inside a
    // list are dropped.
    var returned =  AccountModel(
        type.liveAccounts?.filterNotNull()?.map{i-> i.accountFragment.toAccount(true)},
        type.demoAccounts?.filterNotNull()?.map{i-> i.accountFragment.toAccount(false)},
    )
    return returned
}
