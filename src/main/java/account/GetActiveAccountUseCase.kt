package account

import com.elredex.domain.model.account.Account
import com.elredex.domain.model.base.Result

/**
 * Loads the accounts from the server and makes the active one current (broadcast to the screens).
 */
class GetActiveAccountUseCase(private val accountRepository: AccountRepository) {
    suspend operator fun invoke(): Result<Account?> = accountRepository.getActiveAccount()
}
