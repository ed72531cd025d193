/*
 * Converts the screen's single required CurrencyArgument to and from a Bundle or a
 * SavedStateHandle, always under the key "currencyArguments". Each direction decides the storage
 * form from the argument's class: Parcelable first, then Serializable, and any other type throws
 * UnsupportedOperationException. The readers also throw IllegalArgumentException when the key is
 * missing or maps to null, so a successfully built instance always holds a non-null argument.
 * navArgs() in CurrencyFragment builds this class from the fragment's arguments bundle.
 */
package com.elredex.presentation.screens.createaccount.currency.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyArgument
import java.io.Serializable

data class CurrencyFragmentArgs(
    val currencyArguments: CurrencyArgument,
) : NavArgs {
    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on the instance. A type that implements
        // both interfaces is therefore stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CurrencyArgument::class.java)) {
            result.putParcelable("currencyArguments", this.currencyArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CurrencyArgument::class.java)) {
            result.putSerializable("currencyArguments", this.currencyArguments as Serializable)
        } else {
            throw UnsupportedOperationException(
                CurrencyArgument::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        return result
    }

    @Suppress("CyclomaticComplexMethod")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CurrencyArgument::class.java)) {
            // SavedStateHandle takes the same Parcelable-then-Serializable order, so both
            // containers store the value in the same form.
            result["currencyArguments"] = this.currencyArguments as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(CurrencyArgument::class.java)) {
            result["currencyArguments"] = this.currencyArguments as Serializable
        } else {
            throw UnsupportedOperationException(
                CurrencyArgument::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CyclomaticComplexMethod", "UNCHECKED_CAST", "DEPRECATION")
        fun fromBundle(bundle: Bundle): CurrencyFragmentArgs {
            // Without the class loader from this module, the bundle could not rebuild a custom
            // Parcelable class it is unmarshalling.
            bundle.setClassLoader(CurrencyFragmentArgs::class.java.classLoader)
            val __currencyArguments: CurrencyArgument?
            if (bundle.containsKey("currencyArguments")) {
                if (Parcelable::class.java.isAssignableFrom(CurrencyArgument::class.java) ||
                    Serializable::class.java.isAssignableFrom(CurrencyArgument::class.java)
                ) {
                    // The deprecated untyped get works for both storage forms, which is why the
                    // method suppresses DEPRECATION and UNCHECKED_CAST. The cast is nullable, so a
                    // stored null reaches the check below instead of failing here.
                    __currencyArguments = bundle.get("currencyArguments") as CurrencyArgument?
                } else {
                    throw UnsupportedOperationException(
                        CurrencyArgument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // so the two errors carry different messages.
                if (__currencyArguments == null) {
                    throw IllegalArgumentException("Argument \"currencyArguments\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currencyArguments\" is missing and does not have an android:defaultValue")
            }
            return CurrencyFragmentArgs(__currencyArguments)
        }

        @JvmStatic
        @Suppress("CyclomaticComplexMethod")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CurrencyFragmentArgs {
            val __currencyArguments: CurrencyArgument?
            if (savedStateHandle.contains("currencyArguments")) {
                if (Parcelable::class.java.isAssignableFrom(CurrencyArgument::class.java) ||
                    Serializable::class.java.isAssignableFrom(CurrencyArgument::class.java)
                ) {
                    // This read gets the type from the declared variable, so no cast or class
                    // loader appears here, unlike fromBundle.
                    __currencyArguments = savedStateHandle["currencyArguments"]
                } else {
                    throw UnsupportedOperationException(
                        CurrencyArgument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // Rejects a present key that holds null, just as fromBundle does.
                if (__currencyArguments == null) {
                    throw IllegalArgumentException("Argument \"currencyArguments\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currencyArguments\" is missing and does not have an android:defaultValue")
            }
            return CurrencyFragmentArgs(__currencyArguments)
        }
    }
}
