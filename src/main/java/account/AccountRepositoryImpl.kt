/*
 * Wraps Apollo GraphQL calls for accounts in Result values and keeps the active account, its trade
 * token and its instruments in three volatile fields. getActiveAccount, setActiveAccount and
 * changeLeverage all route through applyActiveAccount, though changeLeverage does so only when the
 * changed account is the cached one. applyActiveAccount resets the cache, fetches a fresh trade
 * token and then publishes an AccountObserverModel on stateHolder.state. The cached getters read
 * only those fields and make no network call. The methods that query or mutate turn a thrown
 * exception into Result.Failure(exception).
 */
package account

import app.channel.StateHolder
import com.apollographql.apollo3.ApolloClient
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.AccountModel
import com.elredex.domain.model.account.AccountObserverModel
import com.elredex.domain.model.account.TradeTokenModel
import com.elredex.domain.model.base.Result
import app.graphql.types.AccountFilter
import graphql.AccountQuery
import graphql.AccountsQuery
import graphql.ChangeAccountLeverageMutation
import graphql.ClosedPositionsQuery
import app.graphql.inputs.HistoryInput
import com.apollographql.apollo3.api.Optional
import com.elredex.domain.model.account.ClosedPositionModel
import com.elredex.domain.model.account.ClosedPositionsPageModel
import java.time.Instant
import java.time.temporal.ChronoUnit
import graphql.SetActiveAccountMutation
import graphql.fragment.AccountFragment
import graphql.TradeTokenQuery
import graphql.PromotionBannerQuery
import com.elredex.domain.model.account.PromotionBannerModel
import com.elredex.domain.model.spa.SpaEndpointType

/**
 * Loads the accounts through Apollo and keeps the active one, its trade token and its
 * instruments in memory. Every change of the active account is broadcast through StateHolder.
 */
class AccountRepositoryImpl(
    private val apolloClient: ApolloClient,
    private val stateHolder: StateHolder
) : AccountRepository {

    @Volatile
    private var currentAccount: Account? = null
    @Volatile
    private var tradeToken: TradeTokenModel? = null
    /**
     * Null means no list is known for the current account. setInstruments fills it, and
     * applyActiveAccount clears it only when the account id changes.
     */
    @Volatile
    private var instruments: List<String>? = null

    override fun getCurrentAccount(): Account? = currentAccount

    override fun getTradeToken(): TradeTokenModel? = tradeToken

    /**
     * Always Success, even before setInstruments has run, in which case the value is null; callers
     * must read null as not known rather than as a failure.
     */
    override fun getAccountInstruments(): Result<List<String>?> = Result.Success(instruments)

    override fun setInstruments(instruments: List<String>) {
        this.instruments = instruments
    }

    /**
     * Fails when data is missing or any GraphQL error came back, even if partial data arrived. The
     * error map holds only the first error's message, under the key "accounts".
     */
    override suspend fun getAccounts(): Result<AccountModel> = try {
        val response = apolloClient.query(AccountsQuery()).execute()
        val data = response.data
        if (data == null || response.hasErrors()) {
            Result.Failure(errors = mapOf("accounts" to response.errors?.firstOrNull()?.message.orEmpty()))
        } else {
            Result.Success(toAccountModel(data))
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }

    // The server keeps which account is active; an empty filter asks for that one.
    override suspend fun getActiveAccount(): Result<Account?> = try {
        val response = apolloClient.query(AccountQuery(AccountFilter())).execute()
        // Unlike getAccounts, missing data is not a failure here. With no errors and no account in
        // the response, account is null, the cache is cleared, null is broadcast and Success(null)
        // is returned.
        if (response.hasErrors()) {
            Result.Failure(errors = mapOf("account" to response.errors?.firstOrNull()?.message.orEmpty()))
        } else {
            // The live flag passed to toAccount comes from isLive, which is true only when
            // accountType is exactly "real".
            val account = response.data?.account?.accountFragment?.let { it.toAccount(it.isLive()) }
            // Runs before returning, so the caller sees the cache and the broadcast already
            // updated. Its trade-token fetch is a second network call inside this one, and a token
            // failure goes only into the broadcast, not into this Result.
            applyActiveAccount(account)
            Result.Success(account)
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }

    /**
     * The bare Failure() carries no errors or exception; it only signals that no account has been
     * applied yet, or that the last one applied was null.
     */
    override fun getActiveCachedAccount(): Result<Account> =
        currentAccount?.let { Result.Success(it) } ?: Result.Failure()

    override suspend fun setActiveAccount(accountId: String): Result<Account?> = try {
        // On success the fragment returned by the server becomes the cached account, not accountId
        // itself, so a response without a fragment clears the cache.
        val response = apolloClient.mutation(SetActiveAccountMutation(accountId = accountId)).execute()
        if (response.hasErrors()) {
            Result.Failure(errors = mapOf("account" to response.errors?.firstOrNull()?.message.orEmpty()))
        } else {
            val account = response.data?.setActiveAccount?.accountFragment?.let { it.toAccount(it.isLive()) }
            applyActiveAccount(account)
            Result.Success(account)
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }

    /**
     * Reads the field only. It fails with "trade_token" -> "empty" whenever no token is stored,
     * which is also the case after any token error in applyActiveAccount.
     */
    override suspend fun getCurrentTradeToken(): Result<TradeTokenModel> =
        tradeToken?.let { Result.Success(it) } ?: Result.Failure(errors = mapOf("trade_token" to "empty"))

    /**
     * The Result of getActiveAccount is dropped. The effect is the cache update and broadcast, and
     * a failure is not reported to the caller.
     */
    override suspend fun refreshAccount() {
        getActiveAccount()
    }

    override suspend fun getAccountById(accountId: String): Result<Account> = try {
        // Optional.present fills the filter with this id, unlike the empty filter of
        // getActiveAccount. The account found is neither cached nor broadcast.
        val response = apolloClient.query(AccountQuery(AccountFilter(accountId = Optional.present(accountId)))).execute()
        val account = response.data?.account?.accountFragment?.let { it.toAccount(it.isLive()) }
        // Only a missing account counts as failure here, so a response with errors but with an
        // account still yields Success.
        if (account == null) Result.Failure(errors = mapOf("account" to response.errors?.firstOrNull()?.message.orEmpty()))
        else Result.Success(account)
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }

    // A changed active account is broadcast again with its new leverage.
    override suspend fun changeLeverage(accountId: String, leverage: String): Result<Account> = try {
        val response = apolloClient.mutation(ChangeAccountLeverageMutation(accountId = accountId, leverage = leverage)).execute()
        val account = response.data?.changeAccountLeverage?.accountFragment?.let { it.toAccount(it.isLive()) }
        if (account == null) {
            Result.Failure(errors = mapOf("leverage" to response.errors?.firstOrNull()?.message.orEmpty()))
        } else {
            // The ids are compared against the cache, so a leverage change on another account
            // leaves cache and broadcast untouched. For the active account the token is fetched
            // again, while the instruments are kept because the id is the same.
            if (account.id == currentAccount?.id) applyActiveAccount(account)
            Result.Success(account)
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }

    override suspend fun getPromotionBanner(): Result<PromotionBannerModel?> = try {
        // GraphQL errors are not checked. A response without a banner gives Success(null) unless
        // execute throws, and null text fields below become empty strings.
        val banner = apolloClient.query(PromotionBannerQuery()).execute().data?.promotionBanner
        Result.Success(banner?.let {
            PromotionBannerModel(
                id = it.id,
                imageUrl = it.image.orEmpty(),
                title = it.title.orEmpty(),
                description = it.description.orEmpty(),
                buttonLabel = it.button.orEmpty(),
                actionEndpoint = SpaEndpointType.fromType(it.actionEndpoint)
            )
        })
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }

    // History of the last year, a page at a time.
    override suspend fun getClosedPositions(accountId: String, after: String?): Result<ClosedPositionsPageModel> = try {
        // Start of the window, HISTORY_DAYS (365) days before the device's current time, as the
        // ISO-8601 UTC text of Instant.toString. It is computed again on each page request, so
        // later pages use a slightly later start than the first.
        val from = Instant.now().minus(HISTORY_DAYS, ChronoUnit.DAYS).toString()
        // A null after becomes Optional.Absent through presentIfNotNull and asks for the first
        // page. Passing the previous endCursor asks for the next PAGE_SIZE (20) positions.
        val input = HistoryInput(
            first = Optional.Present(PAGE_SIZE),
            after = Optional.presentIfNotNull(after),
            datetimeFrom = from,
            accountId = accountId
        )
        val response = apolloClient.query(ClosedPositionsQuery(input)).execute()
        val data = response.data
        if (data == null || response.hasErrors()) {
            Result.Failure(errors = mapOf("closed_positions" to response.errors?.firstOrNull()?.message.orEmpty()))
        } else {
            Result.Success(
                ClosedPositionsPageModel(
                    positions = data.closedPositions.edges.map { edge ->
                        with(edge.node) {
                            // Null numbers default to 0.0 and null times to empty strings, so a
                            // stopLoss or takeProfit of 0.0 cannot be told apart from one the
                            // server did not send.
                            ClosedPositionModel(
                                id = id,
                                symbol = symbol,
                                volume = volume ?: 0.0,
                                openPrice = openPrice ?: 0.0,
                                closePrice = closePrice ?: 0.0,
                                profit = profit ?: 0.0,
                                commission = commission ?: 0.0,
                                swap = swap ?: 0.0,
                                openTime = openTime?.toString().orEmpty(),
                                closeTime = closeTime?.toString().orEmpty(),
                                closedBy = closedBy.orEmpty(),
                                takeProfit = takeProfit ?: 0.0,
                                stopLoss = stopLoss ?: 0.0,
                                digits = digits
                            )
                        }
                    },
                    endCursor = data.closedPositions.pageInfo.endCursor,
                    hasNextPage = data.closedPositions.pageInfo.hasNextPage
                )
            )
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }

    /**
     * Changing the account drops the old token and instruments; the token of the new one is
     * loaded before the state is broadcast, and a token failure goes out as "trade_token" error.
     */
    private suspend fun applyActiveAccount(account: Account?) {
        // Ids are compared before the overwrite. Switching to a different account, or from or to
        // null, drops the instruments, while applying the same id again, or null after null, keeps
        // them.
        if (account?.id != currentAccount?.id) instruments = null
        currentAccount = account
        // Cleared before the fetch, so a failed fetch cannot leave the previous account's token
        // behind.
        tradeToken = null
        var errors: Map<String, String>? = null
        if (account != null) {
            try {
                val response = apolloClient.query(TradeTokenQuery(accountId = account.id)).execute()
                val token = response.data?.toTradeTokenModel()
                // A token counts only if tradingToken is non-empty. Otherwise the error is the
                // first GraphQL message, or "empty" when the server gave none.
                if (token?.tradingToken.isNullOrEmpty()) {
                    errors = mapOf("trade_token" to response.errors?.firstOrNull()?.message.orEmpty().ifEmpty { "empty" })
                } else {
                    tradeToken = token
                }
            } catch (e: Exception) {
                // Exceptions are caught here so that the account switch still completes and is
                // broadcast; the exception message, or "failed", goes into the state.
                errors = mapOf("trade_token" to e.message.orEmpty().ifEmpty { "failed" })
            }
        }
        // Published after the token step on every call, even when the account is unchanged. The
        // account may be null, and errors is null when a token was stored.
        stateHolder.state.value = AccountObserverModel(account, errors)
    }

    private fun AccountFragment.isLive(): Boolean = accountType == "real"

    private companion object {
        const val PAGE_SIZE = 20
        const val HISTORY_DAYS = 365L
    }
}
