/*
 * Carries the single required fixedRateArguments value into this screen and converts it to and
 * from a Bundle or SavedStateHandle under one shared key. Each conversion picks its storage call
 * at run time by checking whether FixedRateArgument implements Parcelable, then Serializable.
 * Parcelable wins if both hold, and a type with neither throws UnsupportedOperationException.
 * Reading back rejects a missing key and a stored null with IllegalArgumentException, so a built
 * instance always holds a non-null argument.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateArgument
import java.io.Serializable

data class FixedRateFragmentArgs(
  val fixedRateArguments: FixedRateArgument
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(FixedRateArgument::class.java)) {
      result.putParcelable("fixedRateArguments", this.fixedRateArguments as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FixedRateArgument::class.java)) {
      result.putSerializable("fixedRateArguments", this.fixedRateArguments as Serializable)
    } else {
      throw UnsupportedOperationException(FixedRateArgument::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Writes the same key and value as toBundle, so fromSavedStateHandle can read them back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(FixedRateArgument::class.java)) {
      result.set("fixedRateArguments", this.fixedRateArguments as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FixedRateArgument::class.java)) {
      result.set("fixedRateArguments", this.fixedRateArguments as Serializable)
    } else {
      throw UnsupportedOperationException(FixedRateArgument::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    /**
     * Static so the navArgs delegate in the fragment can find it by reflection; changing the
     * signature breaks that lookup.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): FixedRateFragmentArgs {
      // Sets the loader used to unmarshal the stored Parcelable, so the FixedRateArgument class
      // can be resolved.
      bundle.classLoader = FixedRateFragmentArgs::class.java.classLoader
      val __fixedRateArguments : FixedRateArgument?
      if (bundle.containsKey("fixedRateArguments")) {
        if (Parcelable::class.java.isAssignableFrom(FixedRateArgument::class.java) ||
            Serializable::class.java.isAssignableFrom(FixedRateArgument::class.java)) {
          // A nullable cast lets a stored null through, which is why the explicit null check
          // follows.
          __fixedRateArguments = bundle.get("fixedRateArguments") as FixedRateArgument?
          if (__fixedRateArguments == null) {
            throw IllegalArgumentException("Argument \"fixedRateArguments\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(FixedRateArgument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fixedRateArguments\" is missing and does not have an android:defaultValue")
      }
      return FixedRateFragmentArgs(__fixedRateArguments)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FixedRateFragmentArgs {
      val __fixedRateArguments : FixedRateArgument?
      if (savedStateHandle.contains("fixedRateArguments")) {
        if (Parcelable::class.java.isAssignableFrom(FixedRateArgument::class.java) ||
            Serializable::class.java.isAssignableFrom(FixedRateArgument::class.java)) {
          __fixedRateArguments = savedStateHandle.get<FixedRateArgument?>("fixedRateArguments")
          if (__fixedRateArguments == null) {
            throw IllegalArgumentException("Argument \"fixedRateArguments\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(FixedRateArgument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fixedRateArguments\" is missing and does not have an android:defaultValue")
      }
      return FixedRateFragmentArgs(__fixedRateArguments)
    }
  }
}
