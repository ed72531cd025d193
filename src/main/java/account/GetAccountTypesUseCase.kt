/*
 * Forwards to getAccountTypes, where leverages arrive sorted and non-numeric entries are dropped.
 */
package account

import com.elredex.domain.model.account.AccountTypeModel
import com.elredex.domain.model.base.Result

class GetAccountTypesUseCase(private val accountTypeRepository: AccountTypeRepository) {
    suspend operator fun invoke(): Result<List<AccountTypeModel>> = accountTypeRepository.getAccountTypes()
}
