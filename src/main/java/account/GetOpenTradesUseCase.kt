package account

/**
 * Registered in useCaseModule over the account repository; no screen calls it, so it has no
 * members yet.
 */
class GetOpenTradesUseCase(private val accountRepository: AccountRepository)
