/*
 * Creates a real account: the AccountInput goes to the repository as given, and its Result,
 * success or failure, is returned unchanged.
 */
package com.elredex.domain.usecase.account

import account.AccountTypeRepository
import app.graphql.inputs.AccountInput
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.base.Result

class CreateNewRealAccountUseCase(private val accountTypeRepository: AccountTypeRepository) {
    suspend operator fun invoke(input: AccountInput): Result<Account> = accountTypeRepository.createRealAccount(input)
}
