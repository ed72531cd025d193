package promotion

import account.AccountRepository

/** The promotion banner offered to the user now, or null when there is none. */
class GetPromotionBannerUseCase(private val accountRepository: AccountRepository) {

    suspend operator fun invoke() = accountRepository.getPromotionBanner()
}
