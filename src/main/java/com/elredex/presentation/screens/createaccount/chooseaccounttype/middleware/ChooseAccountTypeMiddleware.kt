/*
 * Loads the account types for the choose-account-type screen and turns a tapped card into
 * navigation to account creation. On open it sends an analytics event, fetches all types, keeps
 * only those matching the real or demo flow, caches them in accountTypes and splits them into MT5
 * and MT4 card lists. A tap looks the type up by id in that cache and builds the creation argument
 * with a preselected currency, leverage and fixed rate, so taps before a successful load lead
 * nowhere.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.middleware

import account.GetAccountTypesUseCase
import com.elredex.domain.model.account.AccountTypeModel
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi.ChooseAccountTypeAction
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.ChooseAccountTypeFragmentDirections
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountType
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountTypeDataUiModel
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyUiModel
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateUiModel
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageUiModel
import com.elredex.presentation.screens.createaccount.main.ui.model.CreateAccountMainArgument
import crash.CrashReporter

class ChooseAccountTypeMiddleware(
    private val labelHelper: LabelHelper,
    private val getAccountTypesUseCase: GetAccountTypesUseCase,
    private val sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
) : Middleware<ChooseAccountTypeAction>() {

    /**
     * Starts empty and is replaced only by a successful load; a failed load keeps whatever was
     * there.
     */
    private var accountTypes: List<AccountTypeModel> = emptyList()

    override suspend fun effect(action: ChooseAccountTypeAction): ChooseAccountTypeAction? = when (action) {
        is ChooseAccountTypeAction.OnScreenOpened -> loadAccountTypes(action.chooseAccountType)
        is ChooseAccountTypeAction.OnAccountTypeClicked -> openCreateAccount(accountTypeId = action.title)
        else -> null
    }

    private suspend fun loadAccountTypes(chooseAccountType: ChooseAccountType): ChooseAccountTypeAction {
        // One labels object is built per load and shared by every card.
        val labels = ChooseAccountTypeDataUiModel.LabelsModel(
            flagPopularLabel = labelHelper.getLabel("mobile.choose_account_type.popular"),
            flagSpatialTradingLabel = labelHelper.getLabel("mobile.choose_account_type.social_trading"),
            flagLimitedOfferLabel = labelHelper.getLabel("mobile.choose_account_type.limited_offer"),
            leverageLabel = labelHelper.getLabel("mobile.choose_account_type.leverage"),
            commissionsLabel = labelHelper.getLabel("mobile.choose_account_type.commission"),
            minDepositLabel = labelHelper.getLabel("mobile.choose_account_type.min_deposit"),
        )
        val isReal = chooseAccountType == ChooseAccountType.CHOOSE_ACCOUNT_TYPE_FROM_REAL
        // Sent on every screen open, before the list is requested, whether or not loading then
        // succeeds.
        sendAnalyticsEventUseCase(AnalyticsEvent.OpenCreateAccountScreen(if (isReal) "real" else "demo"))
        // getOrElse wraps a thrown exception into Result.Failure, so it takes the same path as a
        // server error and is recorded below.
        return when (val result = runCatching { getAccountTypesUseCase() }.getOrElse { Result.Failure(exception = it) }) {
            is Result.Success -> {
                // A real account is opened from the real list, a demo one from the demo list.
                accountTypes = result.value.filter { it.isReal == isReal }
                // Platforms are matched exactly against "mt5" and "mt4"; a type with any other
                // platform string is cached but shown in neither list.
                ChooseAccountTypeAction.AccountTypesLoaded(
                    listOfMt5AccountsTypes = accountTypes.filter { it.platform == "mt5" }.map { it.toUiModel(labels) },
                    listOfMt4AccountsTypes = accountTypes.filter { it.platform == "mt4" }.map { it.toUiModel(labels) },
                    errorMessage = "",
                )
            }
            is Result.Failure -> {
                result.exception?.let { CrashReporter.record(it) }
                // Both lists come back empty, with the first server error message, or the default
                // label if the errors map is empty.
                ChooseAccountTypeAction.AccountTypesLoaded(
                    emptyList(),
                    emptyList(),
                    result.errors.values.firstOrNull() ?: labelHelper.getLabel("mobile.error.default"),
                )
            }
        }
    }

    private suspend fun openCreateAccount(accountTypeId: String): ChooseAccountTypeAction? {
        // An unknown id, including any tap before a load, emits no action.
        val type = accountTypes.find { it.id == accountTypeId } ?: return null
        // Currencies are sorted by ascending priority and the first is selected: priorities 3, 1,
        // 2 become 1, 2, 3 with priority 1 chosen.
        val argument = CreateAccountMainArgument(
            accountTypeId = type.id,
            accountTypeName = type.name,
            platform = type.platform,
            isRealAccount = type.isReal,
            isWelcomeAccount = type.isWelcome,
            currencies = type.currencies.sortedBy { it.priority }.mapIndexed { index, currency ->
                CurrencyUiModel(currency.groupSetId, currency.id, currency.currency, currency.priority, currency.groupId, index == 0)
            },
            leverages = type.leverages.map {
                // The leverage equal to defaultLeverage is selected, and if none matches none
                // starts selected; fixed rates keep their order and the first is selected.
                LeverageUiModel(leverageId = it.toString(), leverageValue = it.toString(), isLeverageSelected = it == type.defaultLeverage)
            },
            fixedRates = type.fixedRates.mapIndexed { index, rate ->
                FixedRateUiModel(fixedRateId = rate.id, fixedRateValue = rate.value, isFixedRateSelected = index == 0)
            },
            bonus = type.bonus,
            bonusSettingId = type.bonusSettingId,
        )
        // An empty errorMessage marks the navigation as error-free.
        return ChooseAccountTypeAction.OpenNextScreen(
            ChooseAccountTypeFragmentDirections.chooseAccountTypeToCreateAccountMain(argument),
            errorMessage = "",
        )
    }

    /**
     * leverageValue shows the highest leverage as a ratio: leverages 100, 500, 200 give "1:500",
     * and an empty list gives an empty string.
     */
    private fun AccountTypeModel.toUiModel(labels: ChooseAccountTypeDataUiModel.LabelsModel) = ChooseAccountTypeDataUiModel(
        accountTypeId = id,
        platform = platform,
        accountTypeName = name,
        accountDescription = description,
        needShowAccountDescription = description.isNotBlank(),
        isRealAccount = isReal,
        isAccountPopular = isPopular,
        isAccountSocialTrading = isSocialTrading,
        isAccountLimitedOffer = isLimitedOffer,
        isWelcomeAccount = isWelcome,
        leverageValue = leverages.maxOrNull()?.let { "1:$it" }.orEmpty(),
        commissionValue = commission,
        minDepositValue = minDeposit,
        labelsModel = labels,
    )
}
