/*
 * Wraps each cached instrument symbol of the active account in an AccountInstrumentsModel.
 */
package accounts

import account.AccountRepository
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.socket.AccountInstrumentsModel

/**
 * The instruments the trading stream listed for the active account.
 */
class GetInstrumentsForSelectedAccountUseCase(private val accountRepository: AccountRepository) {
    /**
     * Null stays null, whether nothing was ever set or an account switch cleared it, which keeps
     * it distinct from an empty list. A Failure passes through unchanged.
     */
    fun execute(): Result<List<AccountInstrumentsModel>?> =
        when (val result = accountRepository.getAccountInstruments()) {
            is Result.Success -> Result.Success(data = result.value?.map { AccountInstrumentsModel(symbol = it) })
            is Result.Failure -> result
        }
}
