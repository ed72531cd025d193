package marketdata

import account.AccountRepository
import com.elredex.domain.model.account.Account

/**
 * The account shown on the Markets tab card, as last loaded.
 */
class MarketsDataUseCase(private val accountRepository: AccountRepository) {
    operator fun invoke(): Account? = accountRepository.getCurrentAccount()
}
