/*
 * Switches the server's active account; the repository then fetches a new trade token and
 * broadcasts the new state.
 */
package account

import com.elredex.domain.model.account.Account
import com.elredex.domain.model.base.Result

class SetActiveAccountUseCase(private val accountRepository: AccountRepository) {
    suspend operator fun invoke(accountId: String): Result<Account?> =
        accountRepository.setActiveAccount(accountId)
}
