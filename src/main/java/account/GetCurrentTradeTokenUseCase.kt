/*
 * Reads the cached trade token without a network call, so it fails until an active account is
 * applied.
 */
package account

import com.elredex.domain.model.account.TradeTokenModel
import com.elredex.domain.model.base.Result

class GetCurrentTradeTokenUseCase(private val accountRepository: AccountRepository) {
    suspend operator fun invoke(): Result<TradeTokenModel> = accountRepository.getCurrentTradeToken()
}
