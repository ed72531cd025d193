/*
 * Creates a demo account by passing the input straight to the repository and returning its Result
 * unchanged; no checks are made here.
 */
package com.elredex.domain.usecase.account

import account.AccountTypeRepository
import app.graphql.inputs.AccountCreateInput
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.base.Result

class CreateNewDemoAccountUseCase(private val accountTypeRepository: AccountTypeRepository) {
    suspend operator fun invoke(input: AccountCreateInput): Result<Account> = accountTypeRepository.createDemoAccount(input)
}
