/*
 * Runs the side effects of the screen shown after an account is created. On OnScreenOpened it
 * reads the cached active account, keeps it in a field, and answers with ScreenDataLoaded, which
 * holds the label texts and the account's number and server. On OnActionClicked it asks
 * ActionButtonsHelper to deposit or to trade with that stored account. It then maps the helper's
 * result to a navigation, app-launch or error action for the reducer. The click relies on the open
 * having run first, because only the open fills the field.
 */
package com.elredex.presentation.screens.createaccount.final_.middleware

import actionbuttons.ActionButtonResult
import actionbuttons.ActionButtonsHelper
import actionbuttons.CallFromFlowType
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.createaccount.final_.mvi.CreateAccountFinalAction
import com.elredex.presentation.screens.createaccount.final_.ui.CreateAccountFinalFragmentDirections
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenArgument

/**
 * The account just opened is the active one: its login and server are shown, and the action
 * funds a real account or starts trading on a demo one.
 */
class CreateAccountFinalMiddleware(
    private val labelHelper: LabelHelper,
    private val actionButtonsHelper: ActionButtonsHelper,
    private val getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
) : Middleware<CreateAccountFinalAction>() {

    /**
     * Set only by OnScreenOpened. It stays null when the lookup is not a Success, and then the
     * click takes the trade branch with a null account.
     */
    private var account: Account? = null

    /**
     * Every action other than these two returns null, so nothing is sent on to the reducer from
     * here for them.
     */
    override suspend fun effect(action: CreateAccountFinalAction): CreateAccountFinalAction? = when (action) {
        is CreateAccountFinalAction.OnScreenOpened -> {
            // Any non-Success result counts as no account. The number and server texts then fall
            // back to empty strings through orEmpty.
            account = (getActiveCachedAccountUseCase() as? Result.Success)?.value
            // A null account counts as not pro, so the button gets the trade label rather than the
            // deposit label.
            val isReal = account?.isPro == true
            CreateAccountFinalAction.ScreenDataLoaded(
                title = labelHelper.getLabel("mobile.create_account_final.title"),
                description = labelHelper.getLabel("mobile.create_account_final.description"),
                accountNumberTitle = labelHelper.getLabel("mobile.create_account_final.account_number"),
                accountNumberValue = account?.accountNumber.orEmpty(),
                serverNameTitle = labelHelper.getLabel("mobile.create_account_final.server_name"),
                serverNameValue = account?.server.orEmpty(),
                advice = labelHelper.getLabel("mobile.create_account_final.advice"),
                actionButtonText = labelHelper.getLabel(
                    if (isReal) "mobile.create_account_final.deposit_button" else "mobile.create_account_final.trade_button"
                ),
            )
        }
        is CreateAccountFinalAction.OnActionClicked -> {
            val current = account
            // Uses the same isPro test as the button label, so the button text and the action it
            // runs agree.
            toAction(
                if (current?.isPro == true) {
                    actionButtonsHelper.onDeposit(current, CallFromFlowType.CLICK_FROM_ACCOUNT)
                } else {
                    actionButtonsHelper.onTrade(current, CallFromFlowType.CLICK_FROM_ACCOUNT, false)
                }
            )
        }
        else -> null
    }

    /**
     * Maps each helper outcome to an action that the reducer turns into news. MtTerminal and
     * Deposit become navigations, with Deposit opening the deposit page for the account id. MtApp
     * becomes an app launch with the account number and server, VerificationStub opens the stub
     * screen, and TradeFailed shows its reason. A null or any other result gives null, so the
     * click has no visible effect.
     */
    private suspend fun toAction(result: ActionButtonResult?): CreateAccountFinalAction? = when (result) {
        is ActionButtonResult.MtTerminal -> CreateAccountFinalAction.OpenNextScreen(
            CreateAccountFinalFragmentDirections.createAccountFinalToTerminal(result.terminal)
        )
        is ActionButtonResult.MtApp -> CreateAccountFinalAction.OpenMt4App(result.account.accountNumber, result.account.server)
        is ActionButtonResult.TradeFailed -> CreateAccountFinalAction.ShowError(result.reason)
        is ActionButtonResult.Deposit -> CreateAccountFinalAction.OpenNextScreen(
            CreateAccountFinalFragmentDirections.createAccountFinalToSpa(
                SpaArgument(
                    screenTitle = labelHelper.getLabel(SpaEndpointType.SPA_DEPOSIT_WITH_ACCOUNT.getSpaTitleLabelKey()),
                    endpointType = SpaEndpointType.SPA_DEPOSIT_WITH_ACCOUNT,
                    accountId = result.account.id,
                )
            )
        )
        is ActionButtonResult.VerificationStub -> CreateAccountFinalAction.OpenNextScreen(
            CreateAccountFinalFragmentDirections.createAccountFinalToVerificationStubScreen(
                VerificationStubScreenArgument(result.type, result.accountId, result.scenario)
            )
        )
        else -> null
    }
}
