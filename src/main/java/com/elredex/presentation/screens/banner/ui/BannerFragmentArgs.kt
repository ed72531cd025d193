/*
 * Holds the banner screen's one required navigation argument and converts it to and from a Bundle
 * and a SavedStateHandle under the key "bannerArguments". The write paths prefer Parcelable, fall
 * back to Serializable, and otherwise throw UnsupportedOperationException. The read paths apply
 * the same type check and throw IllegalArgumentException when the key is absent or holds null, so
 * a built instance always has a non-null value. Passing toBundle's output to fromBundle gives back
 * an equal data-class instance.
 */
package com.elredex.presentation.screens.banner.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.banner.ui.model.BannerArguments
import java.io.Serializable

@Keep
data class BannerFragmentArgs(
    val bannerArguments: BannerArguments
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the runtime value. If BannerArguments implements
        // both interfaces, the Parcelable branch wins.
        if (Parcelable::class.java.isAssignableFrom(BannerArguments::class.java)) {
            result.putParcelable("bannerArguments", this.bannerArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BannerArguments::class.java)) {
            result.putSerializable("bannerArguments", this.bannerArguments as Serializable)
        } else {
            throw UnsupportedOperationException(BannerArguments::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle, storing the same key in a SavedStateHandle, for example for a view model's
     * saved state.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BannerArguments::class.java)) {
            result.set("bannerArguments", this.bannerArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BannerArguments::class.java)) {
            result.set("bannerArguments", this.bannerArguments as Serializable)
        } else {
            throw UnsupportedOperationException(BannerArguments::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BannerFragmentArgs {
            // The class loader is set before reading so that a Parcelable value can be
            // unmarshalled into this app's classes.
            bundle.setClassLoader(BannerFragmentArgs::class.java.classLoader)
            val __bannerArguments : BannerArguments?
            if (bundle.containsKey("bannerArguments")) {
                if (Parcelable::class.java.isAssignableFrom(BannerArguments::class.java) ||
                        Serializable::class.java.isAssignableFrom(BannerArguments::class.java)) {
                    // The untyped get is cast to a nullable type, so a value of another type fails
                    // here with ClassCastException.
                    __bannerArguments = bundle.get("bannerArguments") as BannerArguments?
                } else {
                    throw UnsupportedOperationException(BannerArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key is present but holds null, which this non-null argument rejects.
                if (__bannerArguments == null) {
                    throw
                            IllegalArgumentException("Argument \"bannerArguments\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent key is rejected because the argument has no default value.
                throw
                        IllegalArgumentException("Required argument \"bannerArguments\" is missing and does not have an android:defaultValue")
            }
            return BannerFragmentArgs(__bannerArguments)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BannerFragmentArgs {
            // Unlike fromBundle, this needs no class-loader step before reading the handle.
            val __bannerArguments : BannerArguments?
            if (savedStateHandle.contains("bannerArguments")) {
                if (Parcelable::class.java.isAssignableFrom(BannerArguments::class.java) ||
                        Serializable::class.java.isAssignableFrom(BannerArguments::class.java)) {
                    // The typed get relies on the declared nullable BannerArguments type of the
                    // variable.
                    __bannerArguments = savedStateHandle["bannerArguments"]
                } else {
                    throw UnsupportedOperationException(BannerArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same null rule as fromBundle, so both sources produce equally valid
                // instances.
                if (__bannerArguments == null) {
                    throw
                            IllegalArgumentException("Argument \"bannerArguments\" is marked as non-null but was passed a null value")
                }
            } else {
                throw
                        IllegalArgumentException("Required argument \"bannerArguments\" is missing and does not have an android:defaultValue")
            }
            return BannerFragmentArgs(__bannerArguments)
        }
    }
}
