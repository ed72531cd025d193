/*
 * Declares a second account-repository use case, with no body or members.
 */
package trade

import account.AccountRepository

class GetTradesUseCase(accountRepository: AccountRepository)
