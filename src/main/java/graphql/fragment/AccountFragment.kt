/*
 * Maps the AccountFragment selection on Account to a Kotlin data class and converts it to and from
 * JSON. AccountFragmentImpl_ResponseAdapter.AccountFragment reads a response object key by key
 * into nullable locals. It hands the tradingConditions and leveragesWithThreshold objects to their
 * own adapters, and the enum list goes to TradingConditionTypeAdapter. FRAGMENT_DEFINITION,
 * RESPONSE_NAMES, the when branches, the constructor arguments and the toJson sequence share one
 * field order, so adding or removing a field means changing each of them. AccountFragmentField and
 * Field reuse the same adapter for a field selected only through the fragment.
 */
package graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Fragment
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import type.TradingConditionType

/**
 * Fields of the GraphQL fragment AccountFragment on Account.
 */
data class AccountFragment(
    val accountType: String?,
    val accountMode: String?,
    val tradePosition: String?,
    val id: String,
    val flexId: String?,
    val balance: Double?,
    val isSwapFreeAccount: Boolean?,
    val equity: Double?,
    val margin: Double?,
    val isTrading: Boolean?,
    val currency: String?,
    val mt4AccountType: String?,
    val swapFreeSetDate: String?,
    val currentLeverage: String?,
    val currentLeverageType: String?,
    val isConnectedToMt4: Boolean?,
    val isReadOnly: Boolean?,
    val isBlocked: Boolean?,
    val isNewLeverageType: Boolean?,
    val availableSecuritiesTradables: Boolean?,
    val availableSecuritiesInvestables: Boolean?,
    val isIb: Boolean?,
    val minLeverage: String?,
    val allowChangeCurrency: Boolean?,
    val tradingConditions: TradingConditions?,
    val leveragesWithThreshold: List<LeveragesWithThreshold>,
    val maxLotSize: Double?,
    val maxCap: Double?,
    val minCap: Double?,
    val platform: String?,
    val server: String?,
    val accountNumber: String?,
    val isWallet: Boolean?,
    val externalTransferable: Boolean?,
) : Fragment.Data {
    /**
     * Holds only the nullable types list, and AccountFragment holds this object as nullable too,
     * so a null object, a null list and an empty list stay three distinct states.
     */
    data class TradingConditions(
        val types: List<TradingConditionType>?,
    )

    /**
     * One entry of the non-null leveragesWithThreshold list, in which leverage is the only
     * required field.
     */
    data class LeveragesWithThreshold(
        val leverage: String,
        val threshold: Double?,
        val currency: String?,
    )

    companion object {
        /** The fragment's text, appended to the document of each operation that spreads it. */
        val FRAGMENT_DEFINITION: String = """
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
    }
}

/** A field whose whole selection is `...AccountFragment`. */
data class AccountFragmentField(
    val accountFragment: AccountFragment,
)

/**
 * Nested adapter objects here reuse the names AccountFragment, TradingConditions and
 * LeveragesWithThreshold. Inside this object those names resolve to the adapters, which is why the
 * data classes are spelled graphql.fragment.AccountFragment….
 */
object AccountFragmentImpl_ResponseAdapter {
    /**
     * Reads and writes only the fields inside an Account object and neither begins nor ends it, so
     * the reader must already be inside the object, for example through obj() or Field.
     */
    object AccountFragment : Adapter<graphql.fragment.AccountFragment> {
        /**
         * A name's position here is the number selectName returns and the when branch that handles
         * it. For example, "isTrading" sits at index 9 and is read in branch 9. Inserting a name
         * shifts every later index, so the branches must be renumbered with it.
         */
        private val RESPONSE_NAMES = listOf("accountType", "accountMode", "tradePosition", "id", "flexId", "balance", "isSwapFreeAccount", "equity", "margin", "isTrading", "currency", "mt4AccountType", "swapFreeSetDate", "currentLeverage", "currentLeverageType", "isConnectedToMt4", "isReadOnly", "isBlocked", "isNewLeverageType", "availableSecuritiesTradables", "availableSecuritiesInvestables", "isIb", "minLeverage", "allowChangeCurrency", "tradingConditions", "leveragesWithThreshold", "maxLotSize", "maxCap", "minCap", "platform", "server", "accountNumber", "isWallet", "externalTransferable")

        /**
         * Each local starts as null and is set only when its key is read, so keys may arrive in
         * any order. A key seen twice keeps its last value, and a key never seen leaves its field
         * null.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): graphql.fragment.AccountFragment {
            var _accountType: String? = null
            var _accountMode: String? = null
            var _tradePosition: String? = null
            var _id: String? = null
            var _flexId: String? = null
            var _balance: Double? = null
            var _isSwapFreeAccount: Boolean? = null
            var _equity: Double? = null
            var _margin: Double? = null
            var _isTrading: Boolean? = null
            var _currency: String? = null
            var _mt4AccountType: String? = null
            var _swapFreeSetDate: String? = null
            var _currentLeverage: String? = null
            var _currentLeverageType: String? = null
            var _isConnectedToMt4: Boolean? = null
            var _isReadOnly: Boolean? = null
            var _isBlocked: Boolean? = null
            var _isNewLeverageType: Boolean? = null
            var _availableSecuritiesTradables: Boolean? = null
            var _availableSecuritiesInvestables: Boolean? = null
            var _isIb: Boolean? = null
            var _minLeverage: String? = null
            var _allowChangeCurrency: Boolean? = null
            var _tradingConditions: graphql.fragment.AccountFragment.TradingConditions? = null
            var _leveragesWithThreshold: List<graphql.fragment.AccountFragment.LeveragesWithThreshold>? = null
            var _maxLotSize: Double? = null
            var _maxCap: Double? = null
            var _minCap: Double? = null
            var _platform: String? = null
            var _server: String? = null
            var _accountNumber: String? = null
            var _isWallet: Boolean? = null
            var _externalTransferable: Boolean? = null
            // Runs until selectName yields an index outside 0..33, which the else branch turns
            // into the exit.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _accountType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _accountMode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _tradePosition = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // id is read with the non-null StringAdapter, matching the non-null id
                    // property, while its neighbours use the nullable variant.
                    3 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _flexId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _balance = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    6 -> _isSwapFreeAccount = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    7 -> _equity = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    8 -> _margin = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    9 -> _isTrading = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    10 -> _currency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    11 -> _mt4AccountType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    12 -> _swapFreeSetDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    13 -> _currentLeverage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    14 -> _currentLeverageType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    15 -> _isConnectedToMt4 = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    16 -> _isReadOnly = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    17 -> _isBlocked = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    18 -> _isNewLeverageType = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    19 -> _availableSecuritiesTradables = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    20 -> _availableSecuritiesInvestables = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    21 -> _isIb = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    22 -> _minLeverage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    23 -> _allowChangeCurrency = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // obj() opens and closes the nested JSON object around the TradingConditions
                    // adapter, and nullable() turns a JSON null into a null field without calling
                    // it.
                    24 -> _tradingConditions = AccountFragmentImpl_ResponseAdapter.TradingConditions.obj().nullable().fromJson(reader, customScalarAdapters)
                    // There is no nullable() here, because both the list and each element are
                    // required, matching the non-null List<LeveragesWithThreshold> property.
                    25 -> _leveragesWithThreshold = AccountFragmentImpl_ResponseAdapter.LeveragesWithThreshold.obj().list().fromJson(reader, customScalarAdapters)
                    26 -> _maxLotSize = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    27 -> _maxCap = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    28 -> _minCap = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    29 -> _platform = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    30 -> _server = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    31 -> _accountNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    32 -> _isWallet = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    33 -> _externalTransferable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Arguments are positional and follow the data class's parameter order. `_id!!` and
            // `_leveragesWithThreshold!!` throw NullPointerException when those keys never
            // appeared, so a response missing either one fails the whole read rather than yielding
            // a partial fragment.
            return graphql.fragment.AccountFragment(_accountType, _accountMode, _tradePosition, _id!!, _flexId, _balance, _isSwapFreeAccount, _equity, _margin, _isTrading, _currency, _mt4AccountType, _swapFreeSetDate, _currentLeverage, _currentLeverageType, _isConnectedToMt4, _isReadOnly, _isBlocked, _isNewLeverageType, _availableSecuritiesTradables, _availableSecuritiesInvestables, _isIb, _minLeverage, _allowChangeCurrency, _tradingConditions, _leveragesWithThreshold!!, _maxLotSize, _maxCap, _minCap, _platform, _server, _accountNumber, _isWallet, _externalTransferable)
        }

        /**
         * Writes every field in RESPONSE_NAMES order with null values included, so the output
         * always carries the same 34 keys whichever fields are set.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: graphql.fragment.AccountFragment) {
            writer.name("accountType")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.accountType)
            writer.name("accountMode")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.accountMode)
            writer.name("tradePosition")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.tradePosition)
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("flexId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.flexId)
            writer.name("balance")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.balance)
            writer.name("isSwapFreeAccount")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSwapFreeAccount)
            writer.name("equity")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.equity)
            writer.name("margin")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.margin)
            writer.name("isTrading")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isTrading)
            writer.name("currency")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.currency)
            writer.name("mt4AccountType")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.mt4AccountType)
            writer.name("swapFreeSetDate")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.swapFreeSetDate)
            writer.name("currentLeverage")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.currentLeverage)
            writer.name("currentLeverageType")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.currentLeverageType)
            writer.name("isConnectedToMt4")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isConnectedToMt4)
            writer.name("isReadOnly")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isReadOnly)
            writer.name("isBlocked")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isBlocked)
            writer.name("isNewLeverageType")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isNewLeverageType)
            writer.name("availableSecuritiesTradables")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.availableSecuritiesTradables)
            writer.name("availableSecuritiesInvestables")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.availableSecuritiesInvestables)
            writer.name("isIb")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isIb)
            writer.name("minLeverage")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.minLeverage)
            writer.name("allowChangeCurrency")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.allowChangeCurrency)
            writer.name("tradingConditions")
            // Mirrors the read side: obj() writes the braces around TradingConditions, and
            // nullable() writes JSON null when it is absent.
            AccountFragmentImpl_ResponseAdapter.TradingConditions.obj().nullable().toJson(writer, customScalarAdapters, value.tradingConditions)
            writer.name("leveragesWithThreshold")
            // list() writes a JSON array with one object per entry, and an empty list becomes [].
            AccountFragmentImpl_ResponseAdapter.LeveragesWithThreshold.obj().list().toJson(writer, customScalarAdapters, value.leveragesWithThreshold)
            writer.name("maxLotSize")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxLotSize)
            writer.name("maxCap")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxCap)
            writer.name("minCap")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minCap)
            writer.name("platform")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform)
            writer.name("server")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.server)
            writer.name("accountNumber")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.accountNumber)
            writer.name("isWallet")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isWallet)
            writer.name("externalTransferable")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.externalTransferable)
        }
    }

    /**
     * Adapter for the tradingConditions object, which handles only its fields while obj() at the
     * call site supplies the braces.
     */
    object TradingConditions : Adapter<graphql.fragment.AccountFragment.TradingConditions> {
        private val RESPONSE_NAMES = listOf("types")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): graphql.fragment.AccountFragment.TradingConditions {
            var _types: List<TradingConditionType>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // types is a nullable list of non-null enum values, and each element is
                    // decoded by TradingConditionTypeAdapter.
                    0 -> _types = AccountFragmentImpl_ResponseAdapter.TradingConditionTypeAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // When the object has no types key, _types is still null and the result is
            // TradingConditions(null).
            return graphql.fragment.AccountFragment.TradingConditions(_types)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: graphql.fragment.AccountFragment.TradingConditions) {
            writer.name("types")
            AccountFragmentImpl_ResponseAdapter.TradingConditionTypeAdapter.list().nullable().toJson(writer, customScalarAdapters, value.types)
        }
    }

    /**
     * Adapter for one leveragesWithThreshold entry, which the list adapter calls once per array
     * element inside that element's own obj() wrapper.
     */
    object LeveragesWithThreshold : Adapter<graphql.fragment.AccountFragment.LeveragesWithThreshold> {
        private val RESPONSE_NAMES = listOf("leverage", "threshold", "currency")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): graphql.fragment.AccountFragment.LeveragesWithThreshold {
            var _leverage: String? = null
            var _threshold: Double? = null
            var _currency: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _leverage = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _threshold = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _currency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // `_leverage!!` makes an entry without a leverage key throw, while threshold and
            // currency default to null.
            return graphql.fragment.AccountFragment.LeveragesWithThreshold(_leverage!!, _threshold, _currency)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: graphql.fragment.AccountFragment.LeveragesWithThreshold) {
            writer.name("leverage")
            StringAdapter.toJson(writer, customScalarAdapters, value.leverage)
            writer.name("threshold")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.threshold)
            writer.name("currency")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.currency)
        }
    }

    /**
     * Converts between TradingConditionType constants and their rawValue strings, and in this file
     * it serves only the elements of TradingConditions.types.
     */
    object TradingConditionTypeAdapter : Adapter<TradingConditionType> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TradingConditionType {
            // Elements of the types list are non-null, so the `!!` turns a JSON null element into
            // a NullPointerException.
            val value = reader.nextString()!!
            // Checks the constants in order for a matching rawValue. A string that matches none
            // becomes UNKNOWN__ instead of failing, and that string is not kept, so toJson later
            // writes UNKNOWN__'s own rawValue.
            return enumValues<TradingConditionType>().firstOrNull { it.rawValue == value } ?: TradingConditionType.UNKNOWN__
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TradingConditionType) {
            writer.value(value.rawValue)
        }
    }

    /**
     * Wraps and unwraps AccountFragmentField around the AccountFragment adapter object, adding no
     * JSON structure of its own, so its keys are exactly the fragment's.
     */
    object Field : Adapter<AccountFragmentField> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountFragmentField =
            AccountFragmentField(AccountFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountFragmentField) {
            AccountFragment.toJson(writer, customScalarAdapters, value.accountFragment)
        }
    }
}
