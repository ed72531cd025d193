package com.elredex.domain.usecase.account

import account.AccountRepository
import com.elredex.domain.model.account.Account

/**
 * The active account as held in memory, or null before accounts are loaded.
 */
class GetCurrentAccUseCase(private val accountRepository: AccountRepository) {
    operator fun invoke(): Account? = accountRepository.getCurrentAccount()
}
