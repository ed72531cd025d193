package com.elredex.domain.usecase.account

import account.AccountRepository
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.base.Result

/**
 * The active account as last loaded, without a network call; Failure when none is loaded yet.
 */
class GetActiveCachedAccountUseCase(private val accountRepository: AccountRepository) {
    suspend operator fun invoke(): Result<Account> = execute()

    suspend fun execute(): Result<Account> = accountRepository.getActiveCachedAccount()
}
