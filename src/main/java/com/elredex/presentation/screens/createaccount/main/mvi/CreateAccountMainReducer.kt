/*
 * Turns each create-account action into a new screen state plus at most one news item, and builds
 * the whole form view from a CreateAccountMainFormModel. Loading is switched on when creation
 * starts and off on success, failure or a lost connection. Actions that carry a form go through
 * render, which fills every title from LabelHelper and decides which fields the account kind
 * shows. The password rule rows come from conditions, which colours each rule from its validation
 * result.
 */
package com.elredex.presentation.screens.createaccount.main.mvi

import app.network.response.PasswordValidationModel
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import extensions.fromHtml
import fadhil.hakim.trading.R
import model.PasswordConditionUiModel

class CreateAccountMainReducer(
    private val labelHelper: LabelHelper,
) : Reducer<CreateAccountMainState, CreateAccountMainAction, CreateAccountMainNews> {

    /**
     * OnBackPressed, OpenScreen and any unlisted action keep the old state unchanged.
     * CreateAccountFailure first renders the returned form again so its field errors appear, then
     * clears loading. Its news is ShowError only for a non-empty message, so an empty message
     * gives null news and only the inline errors show. The network error clears loading but keeps
     * the rest of the form as it was.
     */
    override suspend fun reduce(
        oldState: CreateAccountMainState,
        action: CreateAccountMainAction,
    ): Pair<CreateAccountMainState, CreateAccountMainNews?> = when (action) {
        is CreateAccountMainAction.OnBackPressed -> oldState to CreateAccountMainNews.ComeBack
        is CreateAccountMainAction.UpdateForm -> render(oldState, action.form) to null
        is CreateAccountMainAction.CreateAccountStarted ->
            oldState.copy(isLoading = true) to CreateAccountMainNews.HideKeyboard
        is CreateAccountMainAction.CreateAccountSuccess ->
            oldState.copy(isLoading = false) to CreateAccountMainNews.OpenNextScreenAndHidePasswords(action.navDirections)
        is CreateAccountMainAction.CreateAccountFailure -> render(oldState, action.form).copy(isLoading = false) to
            action.errorMessage.takeIf { it.isNotEmpty() }?.let { CreateAccountMainNews.ShowError(it) }
        is CreateAccountMainAction.OpenScreen ->
            oldState to CreateAccountMainNews.OpenNextScreenAndHidePasswords(action.navDirections)
        is CreateAccountMainAction.ErrorNetworkConnection -> oldState.copy(isLoading = false) to
            CreateAccountMainNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet_connection"))
        else -> oldState to null
    }

    /**
     * Overwrites every state field except isLoading, so the view depends only on the form, and
     * oldState supplies nothing but the loading flag.
     */
    private suspend fun render(oldState: CreateAccountMainState, form: CreateAccountMainFormModel): CreateAccountMainState {
        val argument = form.argument
        val isReal = form.isReal
        // A null bonus becomes empty, and an empty bonus also hides the bonus field.
        val bonus = argument.bonus.orEmpty()
        // A demo account shows the balance field. A real account shows the phone, the investor
        // password and the confirmation text instead, while the trading password is always shown.
        // Leverage 100 renders as "1:100" and no leverage renders as empty text. A balance of 0.0
        // gives an empty field, while 250.0 gives "250.0". Picked values fall back to empty text
        // when the argument's list is empty.
        return oldState.copy(
            toolbarTitle = labelHelper.getLabel(if (isReal) "mobile.create_account.title_real" else "mobile.create_account.title_demo"),
            headerTitle = argument.accountTypeName,
            buttonText = labelHelper.getLabel("mobile.create_account.create_button"),
            needShowBonusField = bonus.isNotEmpty(),
            bonusTitle = labelHelper.getLabel("mobile.create_account.bonus_title"),
            bonusValue = bonus,
            // Nothing to pick from a single currency.
            isCurrencyActive = argument.currencies.size > 1,
            currencyTitle = labelHelper.getLabel("mobile.create_account.currency_title"),
            currencyDescription = labelHelper.getLabel("mobile.create_account.currency_description"),
            currencyValue = form.currency?.currency.orEmpty(),
            needShowFixedRate = argument.fixedRates.isNotEmpty(),
            fixedRateTitle = labelHelper.getLabel("mobile.create_account.fixed_rate_title"),
            fixedRateDescription = labelHelper.getLabel("mobile.create_account.fixed_rate_description"),
            fixedRateValue = form.fixedRate?.fixedRateValue.orEmpty(),
            leverageTitle = labelHelper.getLabel("mobile.create_account.leverage_title"),
            leverageDescription = labelHelper.getLabel("mobile.create_account.leverage_description"),
            leverageValue = form.leverage?.let { "1:${it.leverageValue}" }.orEmpty(),
            needShowBalance = !isReal,
            balanceTitle = labelHelper.getLabel("mobile.create_account.balance_title"),
            balanceDescription = labelHelper.getLabel("mobile.create_account.balance_description"),
            balanceValue = if (form.balance > 0) form.balance.toString() else "",
            balanceErrorText = form.balanceError,
            needShowPhone = isReal,
            phoneTitle = labelHelper.getLabel("mobile.create_account.phone_title"),
            phoneNumber = form.phone,
            phoneNumberErrorText = form.phoneError,
            needShowTradingPassword = true,
            tradingPasswordTitle = labelHelper.getLabel("mobile.create_account.trading_password_title"),
            tradingPasswordHint = labelHelper.getLabel("mobile.create_account.trading_password_hint"),
            tradingPasswordErrorText = form.tradingPasswordError,
            tradingPasswordConditionUiModel = conditions(form.tradingPasswordValidation),
            needShowInvestorPassword = isReal,
            investorPasswordTitle = labelHelper.getLabel("mobile.create_account.investor_password_title"),
            investorPasswordHint = labelHelper.getLabel("mobile.create_account.investor_password_hint"),
            investorPasswordErrorText = form.investorPasswordError,
            investorPasswordConditionUiModel = conditions(form.investorPasswordValidation),
            needShowConfirmationInfo = isReal,
            confirmationText = labelHelper.getLabel("mobile.create_account.confirmation_text").fromHtml(),
        )
    }

    /**
     * The five rules are shown once the user typed; a broken rule turns red after Create.
     */
    private suspend fun conditions(validation: PasswordValidationModel?): PasswordConditionUiModel {
        // With no validation yet, the default PasswordConditionUiModel is returned.
        if (validation == null) return PasswordConditionUiModel()
        suspend fun item(key: String, isMet: Boolean): PasswordConditionUiModel.PasswordConditionItem {
            // A met rule is green even after the click. An unmet rule is grey until
            // isButtonContinueClicked is set, then red.
            val color = when {
                isMet -> R.color.green_400
                validation.isButtonContinueClicked -> R.color.red_400
                else -> R.color.grey_500
            }
            return PasswordConditionUiModel.PasswordConditionItem(labelHelper.getLabel(key), color, color)
        }
        // Example: a password that meets every rule except the digit rule gives, after the click,
        // four green rows and a red fourth row. Before the click, that fourth row is grey.
        return PasswordConditionUiModel(
            visible = true,
            first = item("mobile.password_conditions.length", validation.first),
            second = item("mobile.password_conditions.lowercase", validation.second),
            third = item("mobile.password_conditions.uppercase", validation.third),
            fourth = item("mobile.password_conditions.digit", validation.fourth),
            fifth = item("mobile.password_conditions.latin", validation.fifth),
        )
    }
}
