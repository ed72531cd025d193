package graphql

import app.graphql.api.operationId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.AccountFragment

class ChangeAccountLeverageMutation(
    val accountId: String,
    val leverage: String,
) : Mutation<ChangeAccountLeverageMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("accountId")
        StringAdapter.toJson(writer, customScalarAdapters, accountId)
        writer.name("leverage")
        StringAdapter.toJson(writer, customScalarAdapters, leverage)
    }

    override fun adapter(): Adapter<Data> = ChangeAccountLeverageMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val changeAccountLeverage: Account?,
    ) : Mutation.Data

    data class Account(
        val accountFragment: AccountFragment,
    )

    companion object {
        const val OPERATION_NAME: String = "ChangeAccountLeverage"

        val OPERATION_DOCUMENT: String = """
        mutation ChangeAccountLeverage(${'$'}accountId: String!, ${'$'}leverage: String!) {
          changeAccountLeverage(accountId: ${'$'}accountId, leverage: ${'$'}leverage) {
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

object ChangeAccountLeverageMutation_ResponseAdapter {
    object Data : Adapter<ChangeAccountLeverageMutation.Data> {
        private val RESPONSE_NAMES = listOf("changeAccountLeverage")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangeAccountLeverageMutation.Data {
            var _changeAccountLeverage: ChangeAccountLeverageMutation.Account? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _changeAccountLeverage = ChangeAccountLeverageMutation_ResponseAdapter.Account.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return ChangeAccountLeverageMutation.Data(_changeAccountLeverage)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangeAccountLeverageMutation.Data) {
            writer.name("changeAccountLeverage")
            ChangeAccountLeverageMutation_ResponseAdapter.Account.obj().nullable().toJson(writer, customScalarAdapters, value.changeAccountLeverage)
        }
    }

    object Account : Adapter<ChangeAccountLeverageMutation.Account> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangeAccountLeverageMutation.Account =
            ChangeAccountLeverageMutation.Account(graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangeAccountLeverageMutation.Account) {
            graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.toJson(writer, customScalarAdapters, value.accountFragment)
        }
    }
}
