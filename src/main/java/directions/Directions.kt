package directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fadhil.hakim.trading.R
import java.io.Serializable

/**
 * The global user-blocked action with its argument under [argumentKey]: stored as Parcelable when
 * it is one, else as Serializable.
 */
fun createUserBlockedDirections(
    argumentKey: String,
    parcelableArgument: Any?,
    serializableArgument: Any?,
): NavDirections = object : NavDirections {
    override val actionId: Int = R.id.action_global_fragment_user_blocked

    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                parcelableArgument is Parcelable -> putParcelable(argumentKey, parcelableArgument)
                serializableArgument is Serializable -> putSerializable(argumentKey, serializableArgument)
                else -> throw UnsupportedOperationException(
                    "$argumentKey must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
}
