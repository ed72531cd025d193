/*
 * Maps the UserFragment selection on User to a Kotlin data class and converts it to and from JSON.
 * UserFragmentImpl_ResponseAdapter.UserFragment fills one nullable local per key and hands the
 * country, partner and photo objects to the Country, Partner and Photo adapters. It builds the
 * fragment once the object's known keys run out, and toJson writes the same fields back in the
 * same order. RESPONSE_NAMES indices, when branches, constructor arguments and FRAGMENT_DEFINITION
 * share one field order and must change together. UserFragmentField and Field reuse the same
 * adapter for a field selected only through the fragment.
 */
package graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Fragment
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Fields of the GraphQL fragment UserFragment on User.
 */
data class UserFragment(
    val id: String,
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val nickname: String?,
    val dateOfBirth: String?,
    val citizenship: String?,
    val country: Country?,
    val city: String?,
    val address: String?,
    val phone: String?,
    val tin: String?,
    val isPersonalInfoFilled: Boolean?,
    val verificationFlowType: String?,
    val isVerified: Boolean?,
    val gracePeriodDaysLeft: Int?,
    val isSwapFree: Boolean?,
    val partnerCode: String?,
    val partner: Partner?,
    val socialNetworks: List<String>?,
    val photo: Photo?,
) : Fragment.Data {
    data class Country(
        val code: String,
        val name: String,
    )

    data class Partner(
        val link: String?,
        val balance: String?,
        val clients: Int?,
        val total: String?,
    )

    /**
     * Both fields are nullable, so any subset of url and pending, including neither, reads
     * successfully.
     */
    data class Photo(
        val url: String?,
        val pending: Boolean?,
    )

    companion object {
        /** The fragment's text, appended to the document of each operation that spreads it. */
        val FRAGMENT_DEFINITION: String = """
        fragment UserFragment on User {
          id
          email
          firstName
          lastName
          nickname
          dateOfBirth
          citizenship
          country {
            code
            name
          }
          city
          address
          phone
          tin
          isPersonalInfoFilled
          verificationFlowType
          isVerified
          gracePeriodDaysLeft
          isSwapFree
          partnerCode
          partner {
            link
            balance
            clients
            total
          }
          socialNetworks
          photo {
            url
            pending
          }
        }
        """.trimIndent()
    }
}

/** A field whose whole selection is `...UserFragment`. */
data class UserFragmentField(
    val userFragment: UserFragment,
)

/**
 * The nested adapter objects UserFragment, Country, Partner and Photo shadow the data classes of
 * the same names inside this object, hence the graphql.fragment.UserFragment… spellings here.
 */
object UserFragmentImpl_ResponseAdapter {
    /**
     * Handles only the fields between the braces of a User object, so the reader must already be
     * inside it, as Field and any obj() wrapper arrange.
     */
    object UserFragment : Adapter<graphql.fragment.UserFragment> {
        /**
         * Holds 21 names, and the index selectName returns picks the matching when branch. For
         * example, "gracePeriodDaysLeft" at index 15 is read with NullableIntAdapter in branch 15.
         * Reordering this list without renumbering the branches would store values in the wrong
         * fields.
         */
        private val RESPONSE_NAMES = listOf("id", "email", "firstName", "lastName", "nickname", "dateOfBirth", "citizenship", "country", "city", "address", "phone", "tin", "isPersonalInfoFilled", "verificationFlowType", "isVerified", "gracePeriodDaysLeft", "isSwapFree", "partnerCode", "partner", "socialNetworks", "photo")

        /**
         * Keys may come in any order, a repeated key overwrites its earlier value, and any index
         * outside 0..20 reaches the else branch and ends the loop.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): graphql.fragment.UserFragment {
            var _id: String? = null
            var _email: String? = null
            var _firstName: String? = null
            var _lastName: String? = null
            var _nickname: String? = null
            var _dateOfBirth: String? = null
            var _citizenship: String? = null
            var _country: graphql.fragment.UserFragment.Country? = null
            var _city: String? = null
            var _address: String? = null
            var _phone: String? = null
            var _tin: String? = null
            var _isPersonalInfoFilled: Boolean? = null
            var _verificationFlowType: String? = null
            var _isVerified: Boolean? = null
            var _gracePeriodDaysLeft: Int? = null
            var _isSwapFree: Boolean? = null
            var _partnerCode: String? = null
            var _partner: graphql.fragment.UserFragment.Partner? = null
            var _socialNetworks: List<String>? = null
            var _photo: graphql.fragment.UserFragment.Photo? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // id and email are the only top-level fields read with the non-null
                    // StringAdapter, matching their non-null properties.
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _email = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _nickname = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _dateOfBirth = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> _citizenship = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() keeps a JSON null country as null, and an object goes through
                    // obj(), which opens and closes it around the Country adapter.
                    7 -> _country = UserFragmentImpl_ResponseAdapter.Country.obj().nullable().fromJson(reader, customScalarAdapters)
                    8 -> _city = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    9 -> _address = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    10 -> _phone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    11 -> _tin = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    12 -> _isPersonalInfoFilled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    13 -> _verificationFlowType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    14 -> _isVerified = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    15 -> _gracePeriodDaysLeft = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    16 -> _isSwapFree = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    17 -> _partnerCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    18 -> _partner = UserFragmentImpl_ResponseAdapter.Partner.obj().nullable().fromJson(reader, customScalarAdapters)
                    // socialNetworks is a nullable list of non-null strings, so the list itself
                    // may be null but an element may not.
                    19 -> _socialNetworks = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                    20 -> _photo = UserFragmentImpl_ResponseAdapter.Photo.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // `_id!!` and `_email!!` throw NullPointerException if either key was never read, so a
            // user object without them produces no UserFragment, while every other field falls
            // back to null. Arguments are positional in the data class's order.
            return graphql.fragment.UserFragment(_id!!, _email!!, _firstName, _lastName, _nickname, _dateOfBirth, _citizenship, _country, _city, _address, _phone, _tin, _isPersonalInfoFilled, _verificationFlowType, _isVerified, _gracePeriodDaysLeft, _isSwapFree, _partnerCode, _partner, _socialNetworks, _photo)
        }

        /**
         * Writes all 21 keys in RESPONSE_NAMES order and emits JSON null for unset nullable fields
         * rather than omitting them.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: graphql.fragment.UserFragment) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("email")
            StringAdapter.toJson(writer, customScalarAdapters, value.email)
            writer.name("firstName")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
            writer.name("lastName")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
            writer.name("nickname")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.nickname)
            writer.name("dateOfBirth")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.dateOfBirth)
            writer.name("citizenship")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.citizenship)
            writer.name("country")
            UserFragmentImpl_ResponseAdapter.Country.obj().nullable().toJson(writer, customScalarAdapters, value.country)
            writer.name("city")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
            writer.name("address")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.address)
            writer.name("phone")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.phone)
            writer.name("tin")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.tin)
            writer.name("isPersonalInfoFilled")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPersonalInfoFilled)
            writer.name("verificationFlowType")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.verificationFlowType)
            writer.name("isVerified")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isVerified)
            writer.name("gracePeriodDaysLeft")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.gracePeriodDaysLeft)
            writer.name("isSwapFree")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSwapFree)
            writer.name("partnerCode")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.partnerCode)
            writer.name("partner")
            UserFragmentImpl_ResponseAdapter.Partner.obj().nullable().toJson(writer, customScalarAdapters, value.partner)
            writer.name("socialNetworks")
            // An empty list is written as [] and a null list as null, so the two stay
            // distinguishable after a round trip.
            StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.socialNetworks)
            writer.name("photo")
            UserFragmentImpl_ResponseAdapter.Photo.obj().nullable().toJson(writer, customScalarAdapters, value.photo)
        }
    }

    /**
     * Reads the two country strings and, like the other nested adapters, relies on the caller's
     * obj() for the braces.
     */
    object Country : Adapter<graphql.fragment.UserFragment.Country> {
        private val RESPONSE_NAMES = listOf("code", "name")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): graphql.fragment.UserFragment.Country {
            var _code: String? = null
            var _name: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _code = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Both `!!` throw when code or name never appeared, and that failure ends the
            // enclosing UserFragment read as well.
            return graphql.fragment.UserFragment.Country(_code!!, _name!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: graphql.fragment.UserFragment.Country) {
            writer.name("code")
            StringAdapter.toJson(writer, customScalarAdapters, value.code)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
        }
    }

    /**
     * Reads up to four optional partner fields, with clients as the only integer, decoded by
     * NullableIntAdapter, while balance and total are read as strings.
     */
    object Partner : Adapter<graphql.fragment.UserFragment.Partner> {
        private val RESPONSE_NAMES = listOf("link", "balance", "clients", "total")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): graphql.fragment.UserFragment.Partner {
            var _link: String? = null
            var _balance: String? = null
            var _clients: Int? = null
            var _total: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _link = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _balance = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _clients = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _total = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Any key absent from the object leaves its argument null, so an empty partner object
            // yields Partner(null, null, null, null).
            return graphql.fragment.UserFragment.Partner(_link, _balance, _clients, _total)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: graphql.fragment.UserFragment.Partner) {
            writer.name("link")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.link)
            writer.name("balance")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.balance)
            writer.name("clients")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.clients)
            writer.name("total")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.total)
        }
    }

    object Photo : Adapter<graphql.fragment.UserFragment.Photo> {
        private val RESPONSE_NAMES = listOf("url", "pending")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): graphql.fragment.UserFragment.Photo {
            var _url: String? = null
            var _pending: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _pending = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // An empty photo object yields Photo(null, null), which differs from a null photo;
            // nullable() handles a null photo before this adapter runs.
            return graphql.fragment.UserFragment.Photo(_url, _pending)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: graphql.fragment.UserFragment.Photo) {
            writer.name("url")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
            writer.name("pending")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.pending)
        }
    }

    /**
     * Wraps and unwraps UserFragmentField around the UserFragment adapter object and writes no
     * JSON of its own, so the same keys appear as for the fragment itself.
     */
    object Field : Adapter<UserFragmentField> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserFragmentField =
            UserFragmentField(UserFragment.fromJson(reader, customScalarAdapters))

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserFragmentField) {
            UserFragment.toJson(writer, customScalarAdapters, value.userFragment)
        }
    }
}
