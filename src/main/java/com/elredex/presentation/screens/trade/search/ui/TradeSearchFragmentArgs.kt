/*
 * Carries the single required instruments argument of the search screen, converting it to and from
 * a Bundle or a SavedStateHandle under the key "instruments". The storage path is picked at run
 * time by checking whether TradeInstrumentsArgument is Parcelable or Serializable, with Parcelable
 * checked first. Reading back fails with an exception when the key is absent or holds null, so a
 * built instance always has instruments.
 */
package com.elredex.presentation.screens.trade.search.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.trade.search.ui.model.TradeInstrumentsArgument
import java.io.Serializable

data class TradeSearchFragmentArgs(
  val instruments: TradeInstrumentsArgument
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both Parcelable and Serializable is
    // stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(TradeInstrumentsArgument::class.java)) {
      result.putParcelable("instruments", this.instruments as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TradeInstrumentsArgument::class.java)) {
      result.putSerializable("instruments", this.instruments as Serializable)
    } else {
      // Only reached if the argument type implements neither interface.
      throw UnsupportedOperationException(TradeInstrumentsArgument::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(TradeInstrumentsArgument::class.java)) {
      result.set("instruments", this.instruments as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TradeInstrumentsArgument::class.java)) {
      result.set("instruments", this.instruments as Serializable)
    } else {
      throw UnsupportedOperationException(TradeInstrumentsArgument::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TradeSearchFragmentArgs {
      // The class loader is set so the stored Parcelable can be unmarshalled into this app's
      // classes when it is read.
      bundle.setClassLoader(TradeSearchFragmentArgs::class.java.classLoader)
      val __instruments : TradeInstrumentsArgument?
      if (bundle.containsKey("instruments")) {
        if (Parcelable::class.java.isAssignableFrom(TradeInstrumentsArgument::class.java) ||
            Serializable::class.java.isAssignableFrom(TradeInstrumentsArgument::class.java)) {
          // The cast allows null, so a present key holding null reaches the check below and does
          // not fail at the cast.
          __instruments = bundle.get("instruments") as TradeInstrumentsArgument?
        } else {
          throw UnsupportedOperationException(TradeInstrumentsArgument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__instruments == null) {
          throw IllegalArgumentException("Argument \"instruments\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default, so a bundle without the "instruments" key cannot produce arguments.
        throw IllegalArgumentException("Required argument \"instruments\" is missing and does not have an android:defaultValue")
      }
      return TradeSearchFragmentArgs(__instruments)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TradeSearchFragmentArgs {
      // Same rules as fromBundle, but it reads from the handle directly with no class loader step.
      val __instruments : TradeInstrumentsArgument?
      if (savedStateHandle.contains("instruments")) {
        if (Parcelable::class.java.isAssignableFrom(TradeInstrumentsArgument::class.java) ||
            Serializable::class.java.isAssignableFrom(TradeInstrumentsArgument::class.java)) {
          // The indexed get is typed by the declared variable, so a null stored value is caught by
          // the check below.
          __instruments = savedStateHandle["instruments"]
        } else {
          throw UnsupportedOperationException(TradeInstrumentsArgument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__instruments == null) {
          throw IllegalArgumentException("Argument \"instruments\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"instruments\" is missing and does not have an android:defaultValue")
      }
      return TradeSearchFragmentArgs(__instruments)
    }
  }
}
