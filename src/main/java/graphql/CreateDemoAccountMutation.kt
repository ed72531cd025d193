package graphql

import app.graphql.adapters.AccountInputAdapter
import app.graphql.api.operationId
import app.graphql.inputs.AccountCreateInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import graphql.fragment.AccountFragment

class CreateDemoAccountMutation(
    val input: AccountCreateInput,
) : Mutation<CreateDemoAccountMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        writer.beginObject()
        AccountInputAdapter.writeAccountCreateInput(writer, customScalarAdapters, input)
        writer.endObject()
    }

    override fun adapter(): Adapter<Data> = CreateDemoAccountMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val createDemoAccount: Account?,
    ) : Mutation.Data

    data class Account(
        val accountFragment: AccountFragment,
    )

    companion object {
        const val OPERATION_NAME: String = "CreateDemoAccount"

        val OPERATION_DOCUMENT: String = """
        mutation CreateDemoAccount(${'$'}input: AccountCreateInput!) {
          createDemoAccount(input: ${'$'}input) {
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

object CreateDemoAccountMutation_ResponseAdapter {
    object Data : Adapter<CreateDemoAccountMutation.Data> {
        private val RESPONSE_NAMES = listOf("createDemoAccount")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateDemoAccountMutation.Data {
            var _createDemoAccount: CreateDemoAccountMutation.Account? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _createDemoAccount = CreateDemoAccountMutation_ResponseAdapter.Account.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return CreateDemoAccountMutation.Data(_createDemoAccount)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateDemoAccountMutation.Data) {
            writer.name("createDemoAccount")
            CreateDemoAccountMutation_ResponseAdapter.Account.obj().nullable().toJson(writer, customScalarAdapters, value.createDemoAccount)
        }
    }

    object Account : Adapter<CreateDemoAccountMutation.Account> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateDemoAccountMutation.Account =
            CreateDemoAccountMutation.Account(graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateDemoAccountMutation.Account) {
            graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.toJson(writer, customScalarAdapters, value.accountFragment)
        }
    }
}
