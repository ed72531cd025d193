/*
 * Sealed, so a when over it must handle every outcome. Most cases carry the account the button was
 * pressed for.
 */
package actionbuttons

import com.elredex.domain.model.account.Account
import com.elredex.presentation.screens.spa.ui.model.SpaRemoteScenario
import com.elredex.presentation.screens.terminal.ui.model.TerminalArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenType

/**
 * What an account action button leads to.
 */
sealed class ActionButtonResult {
    /**
     * terminal holds the web-terminal URL built from the cached trade token's host.
     */
    data class MtTerminal(val account: Account, val terminal: TerminalArgument) : ActionButtonResult()
    data class MtApp(val account: Account, val app: String) : ActionButtonResult()
    /**
     * reason is already the text of a label from LabelHelper, ready to show.
     */
    data class TradeFailed(val reason: String) : ActionButtonResult()
    data class Deposit(val account: Account) : ActionButtonResult()
    data class Withdraw(val account: Account) : ActionButtonResult()
    data class ChangeBalance(val account: Account) : ActionButtonResult()
    data class InternalTransfer(val account: Account) : ActionButtonResult()
    /**
     * The only case that carries no account, although the helper resolves one before returning it.
     */
    object ExternalTransfer : ActionButtonResult()
    /**
     * Returned in place of a money action when verification is required, with the account's id and
     * the VERIFICATION scenario.
     */
    data class VerificationStub(
        val type: VerificationStubScreenType,
        val accountId: String,
        val scenario: SpaRemoteScenario
    ) : ActionButtonResult()
}
