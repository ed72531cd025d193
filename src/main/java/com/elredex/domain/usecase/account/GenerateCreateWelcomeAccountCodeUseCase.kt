/*
 * Asks the repository for a welcome-account code and returns its Result<Int> unchanged.
 */
package com.elredex.domain.usecase.account

import account.AccountTypeRepository
import com.elredex.domain.model.base.Result

class GenerateCreateWelcomeAccountCodeUseCase(private val accountTypeRepository: AccountTypeRepository) {
    suspend operator fun invoke(): Result<Int> = accountTypeRepository.generateCreateWelcomeAccountCode()
}
