/*
 * Builds the navigation requests the create-PIN screen can issue: jumping to the splash screen,
 * jumping to the user-blocked screen, and moving on to the repeat-PIN screen. The repeat-PIN
 * request carries the entered pin and its CreatePinType, packed into a Bundle only when arguments
 * is read. The private constructor leaves the companion factories as the only entry point.
 */
package com.elredex.presentation.screens.createpin.ui

import directions.createUserBlockedDirections
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import fadhil.hakim.trading.R
import java.io.Serializable

class CreatePinFragmentDirections private constructor() {
  data class CreatePinToRepeatPin(
    public val pin: String,
    public val createPinType: CreatePinType
  ) : NavDirections {
    public override val actionId: Int = R.id.createPinToRepeatPin

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pin", this.pin)
        // Parcelable is checked before Serializable, so a type implementing both goes in as
        // Parcelable; an enum type reaches the Serializable branch.
        if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java)) {
          result.putParcelable("createPinType", this.createPinType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
          result.putSerializable("createPinType", this.createPinType as Serializable)
        } else {
          // This throws when arguments is read, not when the object is built.
          throw UnsupportedOperationException(CreatePinType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionGlobalFragmentSplash(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_fragment_splash)

    /**
     * The same argument is passed twice, along with the bundle key.
     */
    public fun actionGlobalFragmentUserBlocked(argument: BlockedUserArgument): NavDirections = createUserBlockedDirections(
        "blockedUserArgument",
        argument,
        argument)

    public fun createPinToRepeatPin(pin: String, createPinType: CreatePinType): NavDirections =
        CreatePinToRepeatPin(pin, createPinType)
  }
}
