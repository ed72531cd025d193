/*
 * Holds the single required navigation argument, accountId, and converts it to and from a Bundle
 * or a SavedStateHandle under the key "accountId". Both readers reject a missing key and a null
 * value with IllegalArgumentException, so any instance they build holds a non-null id.
 */
package com.elredex.presentation.screens.account.accountleverage.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AccountLeverageFragmentArgs(
  val accountId: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("accountId", this.accountId)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["accountId"] = this.accountId
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AccountLeverageFragmentArgs {
      // Sets the class loader so the bundle unparcels its values with this class's loader before
      // reading.
      bundle.setClassLoader(AccountLeverageFragmentArgs::class.java.classLoader)
      val __accountId : String?
      if (bundle.containsKey("accountId")) {
        __accountId = bundle.getString("accountId")
        if (__accountId == null) {
          throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
      }
      return AccountLeverageFragmentArgs(__accountId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AccountLeverageFragmentArgs {
      val __accountId : String?
      if (savedStateHandle.contains("accountId")) {
        __accountId = savedStateHandle["accountId"]
        if (__accountId == null) {
          throw IllegalArgumentException("Argument \"accountId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"accountId\" is missing and does not have an android:defaultValue")
      }
      return AccountLeverageFragmentArgs(__accountId)
    }
  }
}
