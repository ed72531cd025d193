/*
 * Describes the navigation moves available from the auth main screen. Each nested data class pairs
 * a fixed action id with an argument Bundle that is rebuilt on every read of `arguments`. The
 * companion object has one factory per action, each returning NavDirections for a NavController to
 * follow. Each typed argument is stored under a key equal to its parameter name, so the
 * destination must read the same key. The value is stored as Parcelable when its declared class
 * implements it, otherwise as Serializable, and otherwise the getter throws.
 */
package com.elredex.presentation.screens.authorization.authmain.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.authorization.authmain.ui.model.AuthMainType
import com.elredex.presentation.screens.authorization.linksocialnetwork.ui.model.LinkSocialNetworkPageArguments
import com.elredex.presentation.screens.authorization.registrationaccount.ui.model.RegistrationAccountArguments
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import fadhil.hakim.trading.R
import java.io.Serializable

/**
 * The constructor is private, so callers only reach this class through its nested types and
 * companion factories.
 */
class AuthMainFragmentDirections private constructor() {
  public data class AuthMainToSignIn(
    val email: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.authMainToSignIn

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "email" is what the sign-in destination must read; renaming the property without
        // renaming the key would break that lookup.
        result.putString("email", this.email)
        return result
      }
  }

  public data class AuthMainToAuthMain(
    val authMainType: AuthMainType
  ) : NavDirections {
    public override val actionId: Int = R.id.authMainToAuthMain

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class, not on the runtime instance, so every call takes
        // the same branch. For example, a Kotlin enum implements Serializable but not Parcelable,
        // so it would be stored through putSerializable.
        if (Parcelable::class.java.isAssignableFrom(AuthMainType::class.java)) {
          result.putParcelable("authMainType", this.authMainType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthMainType::class.java)) {
          result.putSerializable("authMainType", this.authMainType as Serializable)
        } else {
          // This throws when `arguments` is read during navigation, not when the object is
          // constructed, so a bad argument type only fails at the moment of navigating.
          throw UnsupportedOperationException(AuthMainType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class AuthMainToRegistrationAccount(
    val registrationAccountArguments: RegistrationAccountArguments
  ) : NavDirections {
    public override val actionId: Int = R.id.authMainToRegistrationAccount

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a class that implements both is always
        // stored as Parcelable and must be read back that way.
        if (Parcelable::class.java.isAssignableFrom(RegistrationAccountArguments::class.java)) {
          result.putParcelable("registrationAccountArguments", this.registrationAccountArguments as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RegistrationAccountArguments::class.java)) {
          result.putSerializable("registrationAccountArguments",
              this.registrationAccountArguments as Serializable)
        } else {
          throw UnsupportedOperationException(RegistrationAccountArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class AuthMainToCreatePin(
    val createPinType: CreatePinType
  ) : NavDirections {
    public override val actionId: Int = R.id.authMainToCreatePin

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java)) {
          result.putParcelable("createPinType", this.createPinType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
          result.putSerializable("createPinType", this.createPinType as Serializable)
        } else {
          throw UnsupportedOperationException(CreatePinType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class AuthMainToLinkSocialNetwork(
    val linkSocialNetworkPageArguments: LinkSocialNetworkPageArguments
  ) : NavDirections {
    public override val actionId: Int = R.id.authMainToLinkSocialNetwork

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LinkSocialNetworkPageArguments::class.java)) {
          // The key string must stay identical to the one the link-social-network destination uses
          // to unpack its arguments.
          result.putParcelable("linkSocialNetworkPageArguments", this.linkSocialNetworkPageArguments
              as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LinkSocialNetworkPageArguments::class.java)) {
          result.putSerializable("linkSocialNetworkPageArguments",
              this.linkSocialNetworkPageArguments as Serializable)
        } else {
          throw UnsupportedOperationException(LinkSocialNetworkPageArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument):
        NavDirections = ActionGlobalFragmentUserBlocked(blockedUserArgument)

    /**
     * This action carries no arguments, so the destination receives an empty argument set.
     */
    public fun actionGlobalFragmentSplash(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_fragment_splash)

    public fun authMainToAuthMain(authMainType: AuthMainType): NavDirections =
        AuthMainToAuthMain(authMainType)

    /**
     * The default matches the data class default, so calling this with no argument and calling it
     * with an explicit empty email give equal directions.
     */
    public fun authMainToSignIn(email: String = ""): NavDirections = AuthMainToSignIn(email)

    public fun authMainToRegistrationAccount(registrationAccountArguments:
        RegistrationAccountArguments): NavDirections =
        AuthMainToRegistrationAccount(registrationAccountArguments)

    public fun authMainToCreatePin(createPinType: CreatePinType): NavDirections =
        AuthMainToCreatePin(createPinType)

    public fun authMainToLinkSocialNetwork(linkSocialNetworkPageArguments:
        LinkSocialNetworkPageArguments): NavDirections =
        AuthMainToLinkSocialNetwork(linkSocialNetworkPageArguments)
  }
}
