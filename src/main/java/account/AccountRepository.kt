/*
 * Declares the account operations the app relies on. Non-suspend getters return values already
 * held in memory, while suspend calls reach the server and wrap the outcome in Result. In
 * AccountRepositoryImpl, only getActiveAccount, setActiveAccount and a leverage change on the
 * active account fill that memory. Until one of them has run, getCurrentAccount, getTradeToken,
 * getActiveCachedAccount and getCurrentTradeToken report nothing. getAccountInstruments holds only
 * what setInstruments stored.
 */
package account

import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.PromotionBannerModel
import com.elredex.domain.model.account.AccountModel
import com.elredex.domain.model.account.ClosedPositionsPageModel
import com.elredex.domain.model.account.TradeTokenModel
import com.elredex.domain.model.base.Result

/**
 * Accounts of the user, the active one with its trade token, and the instruments it may trade.
 */
interface AccountRepository {

    fun getCurrentAccount(): Account?

    fun getTradeToken(): TradeTokenModel?

    fun getAccountInstruments(): Result<List<String>?>

    fun setInstruments(instruments: List<String>)

    suspend fun getAccounts(): Result<AccountModel>

    suspend fun getActiveAccount(): Result<Account?>

    fun getActiveCachedAccount(): Result<Account>

    suspend fun setActiveAccount(accountId: String): Result<Account?>

    suspend fun getCurrentTradeToken(): Result<TradeTokenModel>

    suspend fun refreshAccount()

    suspend fun getAccountById(accountId: String): Result<Account>

    suspend fun changeLeverage(accountId: String, leverage: String): Result<Account>

    suspend fun getClosedPositions(accountId: String, after: String?): Result<ClosedPositionsPageModel>

    suspend fun getPromotionBanner(): Result<PromotionBannerModel?>
}
