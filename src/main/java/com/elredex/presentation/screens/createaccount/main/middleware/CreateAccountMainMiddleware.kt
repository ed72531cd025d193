/*
 * Holds the new-account form across the picker screens and runs its side effects. Most actions
 * either store an updated form and answer UpdateForm, or open the currency, leverage or fixed-rate
 * picker. Creating takes two steps. OnCreateClicked validates the form and, when there are no
 * errors and the network is up, answers CreateAccountStarted; that action then returns here to
 * send the real or demo request. Passwords live in their own fields, not in the form model. The
 * request's outcome becomes either a success navigation or a failed form with field errors and a
 * message.
 */
package com.elredex.presentation.screens.createaccount.main.middleware

import android.content.Context
import app.graphql.inputs.AccountCreateInput
import app.graphql.inputs.AccountInput
import app.graphql.types.AccountPlatform
import app.network.response.ApiResponseMapper
import app.ui.ConnectivityChecker
import com.apollographql.apollo3.api.Optional
import com.elredex.domain.model.analytics.AccountAnalyticsModel
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.account.CreateNewDemoAccountUseCase
import com.elredex.domain.usecase.account.CreateNewRealAccountUseCase
import com.elredex.domain.usecase.account.GenerateCreateWelcomeAccountCodeUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyArgument
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyUiModel
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateArgument
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateUiModel
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageArgument
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageUiModel
import com.elredex.presentation.screens.createaccount.main.mvi.CreateAccountMainAction
import com.elredex.presentation.screens.createaccount.main.mvi.CreateAccountMainFormModel
import com.elredex.presentation.screens.createaccount.main.ui.CreateAccountMainFragmentDirections
import crash.CrashReporter
import kotlin.coroutines.cancellation.CancellationException

class CreateAccountMainMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val createNewRealAccountUseCase: CreateNewRealAccountUseCase,
    private val createNewDemoAccountUseCase: CreateNewDemoAccountUseCase,
    private val generateCreateWelcomeAccountCodeUseCase: GenerateCreateWelcomeAccountCodeUseCase,
    private val getUserDataUseCase: GetUserDataUseCase,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
) : Middleware<CreateAccountMainAction>() {

    /**
     * The form as last stored. It is null until the first OnScreenOpened, and while it is null
     * every form action returns null and does nothing.
     */
    private var form: CreateAccountMainFormModel? = null
    /**
     * The last password text seen, kept so that an unchanged value can be ignored. OnCreateClicked
     * overwrites it with the value the click reports.
     */
    private var tradingPassword = ""
    private var investorPassword = ""

    /**
     * Reads the form once into current, so each branch works on the form as it stood when the
     * action arrived.
     */
    override suspend fun effect(action: CreateAccountMainAction): CreateAccountMainAction? {
        val current = form
        return when (action) {
            is CreateAccountMainAction.OnScreenOpened -> {
                // The form keeps what was typed when the user comes back from a picker.
                val opened = if (current == null || current.argument.accountTypeId != action.data.accountTypeId) {
                    // A different accountTypeId means another account type was chosen, so a fresh
                    // form is built from the new argument and earlier entries are dropped.
                    CreateAccountMainFormModel(argument = action.data)
                } else {
                    current
                }
                // Any picker result in the bundle is applied on top, whether the form is new or
                // kept.
                update(applyPickerResult(opened, action.onClickInfoResultBundle))
            }
            is CreateAccountMainAction.OnCurrencyClicked -> current?.takeIf { it.argument.currencies.size > 1 }?.let {
                CreateAccountMainAction.OpenScreen(
                    CreateAccountMainFragmentDirections.createAccountMainToCurrency(CurrencyArgument(it.argument.currencies))
                )
            }
            is CreateAccountMainAction.OnLeverageClicked -> current?.takeIf { it.argument.leverages.isNotEmpty() }?.let {
                CreateAccountMainAction.OpenScreen(
                    CreateAccountMainFragmentDirections.createAccountMainToLeverage(LeverageArgument(it.argument.leverages))
                )
            }
            is CreateAccountMainAction.OnFixedRateClicked -> current?.takeIf { it.argument.fixedRates.isNotEmpty() }?.let {
                CreateAccountMainAction.OpenScreen(
                    CreateAccountMainFragmentDirections.createAccountMainToFixedRate(FixedRateArgument(it.argument.fixedRates))
                )
            }
            // Masking the passwords before the form leaves sets them again unchanged: no edit, so no
            // update is left in flight as the form's view goes.
            is CreateAccountMainAction.OnTradingPasswordChanged -> current?.takeIf { action.password != tradingPassword }?.let {
                tradingPassword = action.password
                // Validates with false as the second argument, whereas the create path uses true,
                // and clears any earlier error text for this field.
                update(it.copy(tradingPasswordValidation = ApiResponseMapper.validatePassword(action.password, false), tradingPasswordError = ""))
            }
            is CreateAccountMainAction.OnInvestorPasswordChanged -> current?.takeIf { action.password != investorPassword }?.let {
                investorPassword = action.password
                update(it.copy(investorPasswordValidation = ApiResponseMapper.validatePassword(action.password, false), investorPasswordError = ""))
            }
            is CreateAccountMainAction.OnBalanceChanged -> current?.let {
                update(it.copy(balance = action.balance, balanceError = ""))
            }
            is CreateAccountMainAction.OnPhoneNumberChanged -> current?.let {
                update(it.copy(phone = action.phone, phoneError = ""))
            }
            is CreateAccountMainAction.OnCreateClicked -> current?.let {
                // The click's own password values replace the stored ones, so validation checks
                // exactly what the click reported.
                tradingPassword = action.tradingPassword
                investorPassword = action.investorPassword
                // The phone is trimmed before validation. For example, " +123456789 " passes the
                // phone check as "+123456789".
                validate(it.copy(phone = action.phone.trim()))
            }
            // The request itself runs once the loader is shown.
            is CreateAccountMainAction.CreateAccountStarted -> current?.let { create(it) }
            else -> null
        }
    }

    /**
     * Stores the form and wraps it in UpdateForm. validate and the failure path assign the form
     * directly instead.
     */
    private fun update(newForm: CreateAccountMainFormModel): CreateAccountMainAction {
        form = newForm
        return CreateAccountMainAction.UpdateForm(newForm)
    }

    /**
     * Marks as selected only the entries whose id equals the result's id and clears the rest. A
     * result of any other type, including null, returns the form unchanged. Example: leverages a,
     * b, c with result b end with the flags false, true, false.
     */
    private fun applyPickerResult(form: CreateAccountMainFormModel, result: Any?): CreateAccountMainFormModel {
        val argument = form.argument
        return when (result) {
            is CurrencyUiModel -> form.copy(argument = argument.copy(
                currencies = argument.currencies.map { it.copy(isCurrencySelected = it.id == result.id) }
            ))
            is LeverageUiModel -> form.copy(argument = argument.copy(
                leverages = argument.leverages.map { it.copy(isLeverageSelected = it.leverageId == result.leverageId) }
            ))
            is FixedRateUiModel -> form.copy(argument = argument.copy(
                fixedRates = argument.fixedRates.map { it.copy(isFixedRateSelected = it.fixedRateId == result.fixedRateId) }
            ))
            else -> form
        }
    }

    /**
     * Checks the passwords held in the fields, not in the form. The investor password and the
     * phone are checked only for real accounts, and the balance only for demo ones. Each error
     * text that is checked is reset to empty when its check passes.
     */
    private suspend fun validate(form: CreateAccountMainFormModel): CreateAccountMainAction {
        val tradingValidation = ApiResponseMapper.validatePassword(tradingPassword, true)
        val investorValidation = ApiResponseMapper.validatePassword(investorPassword, true)
        var checked = form.copy(
            tradingPasswordValidation = tradingValidation,
            tradingPasswordError = if (tradingValidation.isValid()) "" else labelHelper.getLabel("mobile.create_account.error_password_invalid"),
        )
        if (form.isReal) {
            checked = checked.copy(
                investorPasswordValidation = investorValidation,
                investorPasswordError = when {
                    // An invalid investor password is reported ahead of the equality check, so
                    // only one message shows for that field.
                    !investorValidation.isValid() -> labelHelper.getLabel("mobile.create_account.error_password_invalid")
                    // The investor password only reads; it may not open the account for trading.
                    investorPassword == tradingPassword -> labelHelper.getLabel("mobile.create_account.error_passwords_equal")
                    else -> ""
                },
                phoneError = if (PHONE_REGEX.matches(form.phone)) "" else labelHelper.getLabel("mobile.create_account.error_phone_invalid"),
            )
        } else {
            // A demo balance must be above zero and no more than MAX_DEMO_BALANCE. For example, 0
            // fails, 1000000.0 passes and 1000000.5 fails.
            checked = checked.copy(
                balanceError = if (form.balance > 0 && form.balance <= MAX_DEMO_BALANCE) "" else
                    labelHelper.getLabel("mobile.create_account.error_balance_invalid"),
            )
        }
        // Stored before returning, so the form kept here matches the errors about to be shown.
        this.form = checked
        val hasErrors = listOf(checked.tradingPasswordError, checked.investorPasswordError, checked.phoneError, checked.balanceError)
            .any { it.isNotEmpty() }
        // Field errors come first. The network is checked only when the form has no errors, and
        // only then is CreateAccountStarted returned to start create.
        return when {
            hasErrors -> CreateAccountMainAction.UpdateForm(checked)
            !ConnectivityChecker.isNetworkAvailable(context) -> CreateAccountMainAction.ErrorNetworkConnection
            else -> CreateAccountMainAction.CreateAccountStarted
        }
    }

    /**
     * Builds the request from the form and the stored passwords, calls the real or the demo use
     * case, and maps the result to a success or failure action.
     */
    private suspend fun create(form: CreateAccountMainFormModel): CreateAccountMainAction {
        val argument = form.argument
        // Matches the platform text against each enum rawValue. Text that matches none becomes
        // UNKNOWN__ instead of failing here.
        val platform = AccountPlatform.values().firstOrNull { it.rawValue == argument.platform } ?: AccountPlatform.UNKNOWN__
        // A null currency or leverage is sent as an empty string.
        val groupId = form.currency?.groupId.orEmpty()
        val leverage = form.leverage?.leverageValue.orEmpty()
        // Exceptions thrown by the use case become a Failure below, so thrown and returned
        // failures take the same path.
        val result = runCatching {
            if (form.isReal) {
                // Optional.Present always includes its field. presentIfNotNull omits the
                // fixed-rate id or the bonus id when it is null.
                createNewRealAccountUseCase(
                    AccountInput(
                        platform = platform,
                        groupId = groupId,
                        accountGroupId = Optional.presentIfNotNull(form.fixedRate?.fixedRateId),
                        leverage = leverage,
                        password = Optional.Present(tradingPassword),
                        investorPassword = Optional.Present(investorPassword),
                        bonusSettingId = Optional.presentIfNotNull(argument.bonusSettingId),
                        phoneNumber = Optional.Present(form.phone),
                    )
                )
            } else {
                createNewDemoAccountUseCase(
                    AccountCreateInput(
                        platform = platform,
                        groupId = groupId,
                        leverage = leverage,
                        password = tradingPassword,
                        balance = form.balance,
                    )
                )
            }
        }.getOrElse {
            // Coroutine cancellation is rethrown, so leaving the screen still cancels the request
            // instead of surfacing it as a failure.
            if (it is CancellationException) throw it
            Result.Failure(exception = it)
        }
        return when (result) {
            is Result.Success -> {
                val account = result.value
                // The success event is sent before the navigation action is returned. A null
                // balance is reported as an empty string.
                sendAnalyticsEvent(
                    AnalyticsEvent.SuccessCreateAccountScreen(
                        AccountAnalyticsModel(
                            server = account.platform,
                            accountType = account.accountType.orEmpty(),
                            currency = account.currency.orEmpty(),
                            balance = account.balance?.toString().orEmpty(),
                            accountId = account.id,
                            accountName = account.server,
                            isWelcome = argument.isWelcomeAccount,
                        )
                    )
                )
                CreateAccountMainAction.CreateAccountSuccess(
                    CreateAccountMainFragmentDirections.createAccountMainToCreateAccountFinal()
                )
            }
            is Result.Failure -> {
                // A crash report is recorded only when the Failure carries an exception.
                result.exception?.let { CrashReporter.record(it) }
                // A rejected password is shown at its field; anything else in a snackbar.
                val failed = form.copy(
                    tradingPasswordError = result.errors["password"].orEmpty(),
                    investorPasswordError = result.errors["investorPassword"].orEmpty(),
                    phoneError = result.errors["phoneNumber"].orEmpty(),
                    balanceError = result.errors["balance"].orEmpty(),
                )
                // Stored so that later edits and the next create attempt start from the form that
                // shows the server's field errors.
                this.form = failed
                // These error keys are shown under their fields. When formatErrors gives an empty
                // message, the message stays empty if any error key is one of these, and becomes
                // the default error label otherwise. Example: with an empty formatErrors result,
                // errors holding only "password" give no snackbar text, while an empty error map
                // gives the default label.
                val fieldKeys = listOf("password", "investorPassword", "phoneNumber", "balance")
                val message = ApiResponseMapper.formatErrors(fieldKeys, result.errors)
                    .ifEmpty { if (result.errors.keys.any { it in fieldKeys }) "" else labelHelper.getLabel("mobile.error.default") }
                sendAnalyticsEvent(AnalyticsEvent.FailCreateAccountScreen(ApiResponseMapper.toErrorMessage(result.errors)))
                CreateAccountMainAction.CreateAccountFailure(failed, message)
            }
        }
    }

    private companion object {
        /**
         * Inclusive upper bound for a demo balance.
         */
        const val MAX_DEMO_BALANCE = 1_000_000.0
        /**
         * An optional leading plus followed by 7 to 15 digits and nothing else. For example,
         * "+441234567" passes, "12-34567" fails on the dash, and "123456" is too short.
         */
        val PHONE_REGEX = Regex("^\\+?[0-9]{7,15}$")
    }
}
