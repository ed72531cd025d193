/*
 * Supplies the NavDirections used to leave the registration account screen. The pin-creation route
 * bundles a CreatePinType under "createPinType". The country-selection and splash routes carry no
 * arguments. The blocked-user route is built by NavActionFactory.
 */
package com.elredex.presentation.screens.authorization.registrationaccount.ui

import android.os.Bundle
import android.os.Parcelable

import navigation.NavActionFactory

import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType

import fadhil.hakim.trading.R

import java.io.Serializable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The constructor is private, so callers use only the companion factories.
 */
class RegistrationAccountFragmentDirections private constructor() {
  data class RegistrationAccountToCreatePin(
    val createPinType: CreatePinType
  ) : NavDirections {
    override val actionId: Int = R.id.registrationAccountToCreatePin

    /**
     * The Bundle is rebuilt on every read of arguments, applying the same
     * Parcelable-then-Serializable rule as the fragment args.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java)) {
          result.putParcelable("createPinType", this.createPinType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
          result.putSerializable("createPinType", this.createPinType as Serializable)
        } else {
          // This throws only when CreatePinType implements neither interface, and then it fails on
          // every navigation attempt.
          throw UnsupportedOperationException(CreatePinType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun registrationAccountToCreatePin(createPinType: CreatePinType): NavDirections =
        RegistrationAccountToCreatePin(createPinType)

    fun registrationAccountToSelectCountry(): NavDirections =
        ActionOnlyNavDirections(R.id.registrationAccountToSelectCountry)

    /**
     * The key and the argument are passed on unchanged, and the same blockedUserArgument appears
     * twice.
     */
    fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument):
        NavDirections = NavActionFactory.userBlockedDirections("blockedUserArgument", blockedUserArgument,
            blockedUserArgument)

    fun actionGlobalFragmentSplash(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_fragment_splash)
  }
}
