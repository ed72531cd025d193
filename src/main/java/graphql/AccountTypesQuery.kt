/*
 * Fetches the list of account types for an optional input, each with its currencies, leverages,
 * flags, commission and optional bonus data. The query always sends an input object and reads the
 * accountTypes root list into Data. AccountTypesQuery_ResponseAdapter holds the hand-written
 * readers and writers. AccountType reads each type and hands its currencies and fixedRates lists
 * to Group. The field order in the document, in RESPONSE_NAMES and in the data classes is kept in
 * step by hand, so a field added in one place must also be added in the others.
 */
package graphql

import app.graphql.adapters.AccountInputAdapter
import app.graphql.api.operationId
import app.graphql.inputs.AccountListInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

class AccountTypesQuery(
    val input: AccountListInput = AccountListInput(),
) : Query<AccountTypesQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        // The braces are opened and closed here, and writeAccountListInput writes the input's
        // fields between them. The helper is therefore expected to write fields only, and dropping
        // either call leaves the JSON unbalanced.
        writer.beginObject()
        AccountInputAdapter.writeAccountListInput(writer, customScalarAdapters, input)
        writer.endObject()
    }

    /**
     * The root list adapter is not nullable, and the wrapping lambda asserts its value with !!. A
     * null accountTypes value ends in a NullPointerException, not in an empty Data.
     */
    override fun adapter(): Adapter<Data> =
        RootFieldAdapter("accountTypes", AccountTypesQuery_ResponseAdapter.AccountType.obj().list(), { Data(it!!) }, Data::accountTypes).obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = ObjectType.Builder("Query").build(),
    ).build()

    data class Data(
        val accountTypes: List<AccountType>,
    ) : Query.Data

    /**
     * Only minDeposit, bonus and bonusSettingId may be null. Every other field is required and
     * must be present in each item of the response.
     */
    data class AccountType(
        val groupId: String,
        val name: String,
        val platform: String,
        val currencies: List<Group>,
        val leverages: List<String>,
        val isDemo: Boolean,
        val description: String,
        val isPopular: Boolean,
        val isSocialTrading: Boolean,
        val isLimitedOffer: Boolean,
        val isWelcome: Boolean,
        val commission: String,
        val minDeposit: String?,
        val bonus: String?,
        val bonusSettingId: String?,
        val fixedRates: List<Group>,
    )

    /** A group of the type: one per currency (named by it), one per fixed rate (named by the rate). */
    data class Group(
        val groupId: String,
        val name: String,
    )

    companion object {
        const val OPERATION_NAME: String = "AccountTypes"

        /**
         * This selection set must match RESPONSE_NAMES. A selected field that is not listed there
         * is skipped when reading. A listed required field that is not selected makes reading
         * throw.
         */
        val OPERATION_DOCUMENT: String = """
        query AccountTypes(${'$'}input: AccountListInput) {
          accountTypes(input: ${'$'}input) {
            groupId
            name
            platform
            currencies {
              groupId
              name
            }
            leverages
            isDemo
            description
            isPopular
            isSocialTrading
            isLimitedOffer
            isWelcome
            commission
            minDeposit
            bonus
            bonusSettingId
            fixedRates {
              groupId
              name
            }
          }
        }
        """.trimIndent()

        val OPERATION_ID: String = operationId(OPERATION_DOCUMENT)
    }
}

object AccountTypesQuery_ResponseAdapter {
    object AccountType : Adapter<AccountTypesQuery.AccountType> {
        /**
         * selectName returns an index into this list, so the when branches below depend on this
         * exact order. Inserting a name shifts every later branch number.
         */
        private val RESPONSE_NAMES = listOf(
            "groupId", "name", "platform", "currencies", "leverages", "isDemo", "description", "isPopular", "isSocialTrading",
            "isLimitedOffer", "isWelcome", "commission", "minDeposit", "bonus", "bonusSettingId", "fixedRates",
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountTypesQuery.AccountType {
            var _groupId: String? = null
            var _name: String? = null
            var _platform: String? = null
            var _currencies: List<AccountTypesQuery.Group>? = null
            var _leverages: List<String>? = null
            var _isDemo: Boolean? = null
            var _description: String? = null
            var _isPopular: Boolean? = null
            var _isSocialTrading: Boolean? = null
            var _isLimitedOffer: Boolean? = null
            var _isWelcome: Boolean? = null
            var _commission: String? = null
            var _minDeposit: String? = null
            var _bonus: String? = null
            var _bonusSettingId: String? = null
            var _fixedRates: List<AccountTypesQuery.Group>? = null
            // selectName returns the index of the next known field and skips unknown ones. It
            // returns -1 when the object has no more fields, which falls to else and ends the
            // loop. For {"groupId":"g1","extra":1,"name":"Std"} it returns 0, skips extra, returns
            // 1, then -1. Fields may therefore arrive in any order.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _groupId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _platform = StringAdapter.fromJson(reader, customScalarAdapters)
                    // currencies and fixedRates are arrays of objects. Group is wrapped by obj()
                    // for the braces of each item and by list() for the array.
                    3 -> _currencies = Group.obj().list().fromJson(reader, customScalarAdapters)
                    4 -> _leverages = StringAdapter.list().fromJson(reader, customScalarAdapters)
                    5 -> _isDemo = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    6 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> _isPopular = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    8 -> _isSocialTrading = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    9 -> _isLimitedOffer = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    10 -> _isWelcome = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    11 -> _commission = StringAdapter.fromJson(reader, customScalarAdapters)
                    // NullableStringAdapter accepts a JSON null. The required fields use
                    // StringAdapter, which expects a string.
                    12 -> _minDeposit = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    13 -> _bonus = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    14 -> _bonusSettingId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    15 -> _fixedRates = Group.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A required field that was absent from the object is still null here, and its !!
            // throws a NullPointerException. Only the three nullable strings may stay null.
            return AccountTypesQuery.AccountType(
                _groupId!!, _name!!, _platform!!, _currencies!!, _leverages!!, _isDemo!!, _description!!, _isPopular!!, _isSocialTrading!!,
                _isLimitedOffer!!, _isWelcome!!, _commission!!, _minDeposit, _bonus, _bonusSettingId, _fixedRates!!,
            )
        }

        /**
         * Writes the fields in RESPONSE_NAMES order but without braces. The obj() wrapper around
         * this adapter adds beginObject and endObject.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountTypesQuery.AccountType) {
            writer.name("groupId")
            StringAdapter.toJson(writer, customScalarAdapters, value.groupId)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("platform")
            StringAdapter.toJson(writer, customScalarAdapters, value.platform)
            writer.name("currencies")
            Group.obj().list().toJson(writer, customScalarAdapters, value.currencies)
            writer.name("leverages")
            StringAdapter.list().toJson(writer, customScalarAdapters, value.leverages)
            writer.name("isDemo")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isDemo)
            writer.name("description")
            StringAdapter.toJson(writer, customScalarAdapters, value.description)
            writer.name("isPopular")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isPopular)
            writer.name("isSocialTrading")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isSocialTrading)
            writer.name("isLimitedOffer")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isLimitedOffer)
            writer.name("isWelcome")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isWelcome)
            writer.name("commission")
            StringAdapter.toJson(writer, customScalarAdapters, value.commission)
            writer.name("minDeposit")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.minDeposit)
            writer.name("bonus")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.bonus)
            writer.name("bonusSettingId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.bonusSettingId)
            writer.name("fixedRates")
            Group.obj().list().toJson(writer, customScalarAdapters, value.fixedRates)
        }
    }

    /**
     * Reads and writes a single currency or fixed-rate entry. Both fields are required, so an
     * entry missing either one throws when the Group is built.
     */
    object Group : Adapter<AccountTypesQuery.Group> {
        private val RESPONSE_NAMES = listOf("groupId", "name")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountTypesQuery.Group {
            var _groupId: String? = null
            var _name: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _groupId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return AccountTypesQuery.Group(_groupId!!, _name!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountTypesQuery.Group) {
            writer.name("groupId")
            StringAdapter.toJson(writer, customScalarAdapters, value.groupId)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
        }
    }
}
