/*
 * Forwards to AccountRepository.changeLeverage, which updates the cached account only when
 * accountId is the active one.
 */
package account

import com.elredex.domain.model.account.Account
import com.elredex.domain.model.base.Result

class ChangeAccountLeverageUseCase(private val accountRepository: AccountRepository) {
    suspend operator fun invoke(accountId: String, leverage: String): Result<Account> =
        accountRepository.changeLeverage(accountId, leverage)
}
