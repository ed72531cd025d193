package graphql

import app.graphql.adapters.AccountFilterInputAdapter
import app.graphql.api.operationId
import app.graphql.types.AccountFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.AccountFragment

class AccountQuery(
    val filter: AccountFilter,
) : Query<AccountQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("filter")
        AccountFilterInputAdapter.obj().toJson(writer, customScalarAdapters, filter)
    }

    override fun adapter(): Adapter<Data> = AccountQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val account: Account?,
    ) : Query.Data

    data class Account(
        val accountFragment: AccountFragment,
    )

    companion object {
        const val OPERATION_NAME: String = "Account"

        val OPERATION_DOCUMENT: String = """
        query Account(${'$'}filter: AccountFilter!) {
          account(filter: ${'$'}filter) {
            ...AccountFragment
          }
        }
        
        fragment AccountFragment on Account {
          accountType
          accountMode
          tradePosition
          id
          flexId
          balance
          isSwapFreeAccount
          equity
          margin
          isTrading
          currency
          mt4AccountType
          swapFreeSetDate
          currentLeverage
          currentLeverageType
          isConnectedToMt4
          isReadOnly
          isBlocked
          isNewLeverageType
          availableSecuritiesTradables
          availableSecuritiesInvestables
          isIb
          minLeverage
          allowChangeCurrency
          tradingConditions {
            types
          }
          leveragesWithThreshold {
            leverage
            threshold
            currency
          }
          maxLotSize
          maxCap
          minCap
          platform
          server
          accountNumber
          isWallet
          externalTransferable
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object AccountQuery_ResponseAdapter {
    object Data : Adapter<AccountQuery.Data> {
        private val RESPONSE_NAMES = listOf("account")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountQuery.Data {
            var _account: AccountQuery.Account? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _account = AccountQuery_ResponseAdapter.Account.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return AccountQuery.Data(_account)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountQuery.Data) {
            writer.name("account")
            AccountQuery_ResponseAdapter.Account.obj().nullable().toJson(writer, customScalarAdapters, value.account)
        }
    }

    object Account : Adapter<AccountQuery.Account> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountQuery.Account =
            AccountQuery.Account(graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountQuery.Account) {
            graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.toJson(writer, customScalarAdapters, value.accountFragment)
        }
    }
}
