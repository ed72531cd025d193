package account

/**
 * Registered in useCaseModule over the account repository; no screen calls it, so it has no
 * members yet.
 */
class CreateDemoAccountUseCase(private val accountRepository: AccountRepository)
