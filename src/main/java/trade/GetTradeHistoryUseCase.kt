/*
 * Declares a use case taking the account repository, with no members.
 */
package trade

import account.AccountRepository

class GetTradeHistoryUseCase(accountRepository: AccountRepository)
