package account

import com.elredex.domain.model.account.Account
import com.elredex.domain.model.base.Result

/**
 * The account with its leverage choices (leveragesWithThreshold) and current leverage.
 */
class GetAccountLeverageUseCase(private val accountRepository: AccountRepository) {
    suspend operator fun invoke(accountId: String): Result<Account> = accountRepository.getAccountById(accountId)
}
