package graphql

import app.graphql.adapters.AccountCreateInputAdapter
import app.graphql.api.operationId
import app.graphql.inputs.AccountInput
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

class CreateRealAccountMutation(
    val input: AccountInput,
) : Mutation<CreateRealAccountMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        writer.beginObject()
        AccountCreateInputAdapter.writeAccountInput(writer, customScalarAdapters, input)
        writer.endObject()
    }

    override fun adapter(): Adapter<Data> = CreateRealAccountMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Mutation").build(),
    ).build()

    data class Data(
        val createRealAccount: Account?,
    ) : Mutation.Data

    data class Account(
        val accountFragment: AccountFragment,
    )

    companion object {
        const val OPERATION_NAME: String = "CreateRealAccount"

        val OPERATION_DOCUMENT: String = """
        mutation CreateRealAccount(${'$'}input: AccountInput!) {
          createRealAccount(input: ${'$'}input) {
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

object CreateRealAccountMutation_ResponseAdapter {
    object Data : Adapter<CreateRealAccountMutation.Data> {
        private val RESPONSE_NAMES = listOf("createRealAccount")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateRealAccountMutation.Data {
            var _createRealAccount: CreateRealAccountMutation.Account? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _createRealAccount = CreateRealAccountMutation_ResponseAdapter.Account.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return CreateRealAccountMutation.Data(_createRealAccount)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateRealAccountMutation.Data) {
            writer.name("createRealAccount")
            CreateRealAccountMutation_ResponseAdapter.Account.obj().nullable().toJson(writer, customScalarAdapters, value.createRealAccount)
        }
    }

    object Account : Adapter<CreateRealAccountMutation.Account> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateRealAccountMutation.Account =
            CreateRealAccountMutation.Account(graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateRealAccountMutation.Account) {
            graphql.fragment.AccountFragmentImpl_ResponseAdapter.AccountFragment.toJson(writer, customScalarAdapters, value.accountFragment)
        }
    }
}
