/*
 * Maps account types and account-creation results from Apollo responses into domain models through
 * one generic request helper. That helper turns GraphQL errors, a missing payload or a thrown
 * exception into Result.Failure. Creation results then pass through activate, which calls
 * AccountRepository.setActiveAccount with the new id. As a result, that repository's cache,
 * trade-token fetch and broadcast have all happened by the time createRealAccount or
 * createDemoAccount returns.
 */
package account

import app.graphql.inputs.AccountCreateInput
import app.graphql.inputs.AccountInput
import app.network.response.ApiResponseMapper
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.AccountTypeModel
import com.elredex.domain.model.base.Result
import graphql.AccountTypesQuery
import graphql.CreateDemoAccountMutation
import graphql.CreateRealAccountMutation
import graphql.GenerateCreateWelcomeAccountCodeMutation
import graphql.fragment.AccountFragment

/**
 * Account types from the server; a new account is made the active one at once, so the screens
 * after the form show it.
 */
class AccountTypeRepositoryImpl(
    private val apolloClient: ApolloClient,
    private val accountRepository: AccountRepository,
) : AccountTypeRepository {

    /**
     * Any GraphQL error fails the whole list through request, even when types were returned
     * alongside it.
     */
    override suspend fun getAccountTypes(): Result<List<AccountTypeModel>> = request(
        { apolloClient.query(AccountTypesQuery()).execute() },
    ) { data ->
        data.accountTypes.map { type ->
            val leverages = type.leverages.mapNotNull { it.toIntOrNull() }.sorted()
            // leverages keeps only the entries that parse as Int, sorted ascending, so
            // defaultLeverage is the largest. For example ["100","abc","30"] gives [30, 100] with
            // default 100, and an empty or wholly non-numeric list gives default 0. A currency's
            // priority is its index in the server list, starting at 0.
            AccountTypeModel(
                id = type.groupId,
                platform = type.platform,
                name = type.name,
                description = type.description,
                isReal = !type.isDemo,
                isPopular = type.isPopular,
                isSocialTrading = type.isSocialTrading,
                isLimitedOffer = type.isLimitedOffer,
                isWelcome = type.isWelcome,
                leverages = leverages,
                defaultLeverage = leverages.lastOrNull() ?: 0,
                commission = type.commission,
                minDeposit = type.minDeposit,
                bonus = type.bonus,
                bonusSettingId = type.bonusSettingId,
                // Each currency has its own group, the one a new account is created in.
                currencies = type.currencies.mapIndexed { index, currency ->
                    AccountTypeModel.Currency(
                        groupSetId = type.groupId,
                        id = currency.groupId,
                        currency = currency.name,
                        priority = index,
                        groupId = currency.groupId,
                    )
                },
                fixedRates = type.fixedRates.map { AccountTypeModel.FixedRate(id = it.groupId, value = it.name) },
            )
        }
    }

    /**
     * Creation and activation are two separate calls. If creation succeeds but setActiveAccount
     * fails, that Failure is returned although the account now exists on the server.
     */
    override suspend fun createRealAccount(input: AccountInput): Result<Account> =
        activate(request({ apolloClient.mutation(CreateRealAccountMutation(input)).execute() }) { it.createRealAccount?.accountFragment })

    override suspend fun createDemoAccount(input: AccountCreateInput): Result<Account> =
        activate(request({ apolloClient.mutation(CreateDemoAccountMutation(input)).execute() }) { it.createDemoAccount?.accountFragment })

    /**
     * Success holds payload.remainingSeconds; a null payload or null seconds fails like any
     * missing value in request.
     */
    override suspend fun generateCreateWelcomeAccountCode(): Result<Int> = request(
        { apolloClient.mutation(GenerateCreateWelcomeAccountCodeMutation()).execute() },
    ) { it.payload?.remainingSeconds }

    /**
     * If activation succeeds without returning an account, the created fragment is converted
     * instead, with its live flag set only when accountType is exactly "real".
     */
    private suspend fun activate(created: Result<AccountFragment>): Result<Account> = when (created) {
        is Result.Success -> {
            val fragment = created.value
            when (val active = accountRepository.setActiveAccount(fragment.id)) {
                is Result.Success -> Result.Success(active.value ?: fragment.toAccount(fragment.accountType == "real"))
                is Result.Failure -> active
            }
        }
        is Result.Failure -> created
    }

    /**
     * Runs the call; errors of the response become field errors, a missing payload a general one.
     */
    private suspend fun <D : Operation.Data, T> request(
        call: suspend () -> ApolloResponse<D>,
        map: (D) -> T?,
    ): Result<T> = try {
        val response = call()
        val value = response.data?.let(map)
        // Errors fail the call even when a value was mapped. If mapErrors yields nothing, for
        // example because the payload was null but no errors came back, the map holds
        // GENERAL_ERROR with an empty message.
        if (value == null || response.hasErrors()) {
            Result.Failure(errors = ApiResponseMapper.mapErrors(response.errors).ifEmpty { mapOf(ApiResponseMapper.GENERAL_ERROR to "") })
        } else {
            Result.Success(value)
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }
}
