package account

import app.graphql.inputs.AccountCreateInput
import app.graphql.inputs.AccountInput
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.AccountTypeModel
import com.elredex.domain.model.base.Result

/**
 * The kinds of account the user may open, and the opening itself; a new account becomes active.
 */
interface AccountTypeRepository {
    suspend fun getAccountTypes(): Result<List<AccountTypeModel>>

    suspend fun createRealAccount(input: AccountInput): Result<Account>

    suspend fun createDemoAccount(input: AccountCreateInput): Result<Account>

    /**
     * Sends the code that confirms opening a welcome account; the answer is its lifetime in seconds.
     */
    suspend fun generateCreateWelcomeAccountCode(): Result<Int>
}
