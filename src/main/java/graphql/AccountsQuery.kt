package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.AccountFragment

class AccountsQuery : Query<AccountsQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<Data> = AccountsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val liveAccounts: List<LiveAccount?>?,
        val demoAccounts: List<DemoAccount?>?,
    ) : Query.Data

    data class LiveAccount(
        val accountFragment: AccountFragment,
    )

    data class DemoAccount(
        val accountFragment: AccountFragment,
    )

    companion object {
        const val OPERATION_NAME: String = "Accounts"

        val OPERATION_DOCUMENT: String = """
        query Accounts {
          liveAccounts {
            ...AccountFragment
          }
          demoAccounts {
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

object AccountsQuery_ResponseAdapter {
    object Data : Adapter<AccountsQuery.Data> {
        private val RESPONSE_NAMES = listOf("liveAccounts", "demoAccounts")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountsQuery.Data {
            var _liveAccounts: List<AccountsQuery.LiveAccount?>? = null
            var _demoAccounts: List<AccountsQuery.DemoAccount?>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _liveAccounts = AccountsQuery_ResponseAdapter.LiveAccount.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    1 -> _demoAccounts = AccountsQuery_ResponseAdapter.DemoAccount.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return AccountsQuery.Data(_liveAccounts, _demoAccounts)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountsQuery.Data) {
            writer.name("liveAccounts")
            AccountsQuery_ResponseAdapter.LiveAccount.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.liveAccounts)
            writer.name("demoAccounts")
            AccountsQuery_ResponseAdapter.DemoAccount.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.demoAccounts)
        }
    }

    object LiveAccount : Adapter<AccountsQuery.LiveAccount> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountsQuery.LiveAccount =
            AccountsQuery.LiveAccount(graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountsQuery.LiveAccount) {
            graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.toJson(writer, customScalarAdapters, value.accountFragment)
        }
    }

    object DemoAccount : Adapter<AccountsQuery.DemoAccount> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountsQuery.DemoAccount =
            AccountsQuery.DemoAccount(graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountsQuery.DemoAccount) {
            graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.toJson(writer, customScalarAdapters, value.accountFragment)
        }
    }
}
