/*
 * Holds the one required navigation argument of the link screen and moves it in and out of a
 * Bundle or a SavedStateHandle under the key "linkSocialNetworkPageArguments". Writing picks
 * Parcelable first and Serializable second, and throws UnsupportedOperationException when the type
 * is neither. Reading throws IllegalArgumentException when the key is absent and when it is
 * present but holds null. The writers and readers must use the same key string, or the reader will
 * report the argument as missing.
 */
package com.elredex.presentation.screens.authorization.linksocialnetwork.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.authorization.linksocialnetwork.ui.model.LinkSocialNetworkPageArguments
import java.io.Serializable

data class LinkSocialNetworkPageFragmentArgs(
    val linkSocialNetworkPageArguments: LinkSocialNetworkPageArguments,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is always
        // stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(LinkSocialNetworkPageArguments::class.java)) {
            result.putParcelable("linkSocialNetworkPageArguments", this.linkSocialNetworkPageArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LinkSocialNetworkPageArguments::class.java)) {
            result.putSerializable("linkSocialNetworkPageArguments", this.linkSocialNetworkPageArguments as Serializable)
        } else {
            throw UnsupportedOperationException(LinkSocialNetworkPageArguments::class.java.name +
        " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle, with the same type order and the same failure, but writes into a
     * SavedStateHandle for view-model-side use.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LinkSocialNetworkPageArguments::class.java)) {
            result.set("linkSocialNetworkPageArguments", this.linkSocialNetworkPageArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LinkSocialNetworkPageArguments::class.java)) {
            result.set("linkSocialNetworkPageArguments", this.linkSocialNetworkPageArguments as Serializable)
        } else {
            throw UnsupportedOperationException(LinkSocialNetworkPageArguments::class.java.name +
        " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LinkSocialNetworkPageFragmentArgs {
            // Gives the Bundle this app's class loader, so it can rebuild the argument's class
            // when unparcelling.
            bundle.classLoader = LinkSocialNetworkPageFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("linkSocialNetworkPageArguments")) {
                throw IllegalArgumentException("Required argument \"linkSocialNetworkPageArguments\" is missing and does not have an android:defaultValue")
            }
            val linkSocialNetworkPageArguments : LinkSocialNetworkPageArguments?
            if (Parcelable::class.java.isAssignableFrom(LinkSocialNetworkPageArguments::class.java) ||
                Serializable::class.java.isAssignableFrom(LinkSocialNetworkPageArguments::class.java)) {
                // The cast keeps null, so a key mapped to null passes this step and is rejected by
                // the null check below.
                linkSocialNetworkPageArguments =
                    bundle.get("linkSocialNetworkPageArguments") as LinkSocialNetworkPageArguments?
            } else {
                throw UnsupportedOperationException(LinkSocialNetworkPageArguments::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // This case differs from a missing key: the key exists but holds null, which the
            // non-null argument cannot accept.
            if (linkSocialNetworkPageArguments == null) {
                throw IllegalArgumentException("Argument \"linkSocialNetworkPageArguments\" is marked as non-null but was passed a null value.")
            }
            return LinkSocialNetworkPageFragmentArgs(linkSocialNetworkPageArguments)
        }

        /**
         * Reads from a SavedStateHandle and keeps the same rules as fromBundle, but sets no class
         * loader.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LinkSocialNetworkPageFragmentArgs {
            // The presence check comes before the type check, so a missing key always reports a
            // missing argument rather than a type problem.
            if (!savedStateHandle.contains("linkSocialNetworkPageArguments")) {
                throw IllegalArgumentException("Required argument \"linkSocialNetworkPageArguments\" is missing and does not have an android:defaultValue")
            }
            val linkSocialNetworkPageArguments :
                    LinkSocialNetworkPageArguments?
            if (Parcelable::class.java.isAssignableFrom(LinkSocialNetworkPageArguments::class.java) ||
                Serializable::class.java.isAssignableFrom(LinkSocialNetworkPageArguments::class.java)) {
                linkSocialNetworkPageArguments =
                    savedStateHandle.get<LinkSocialNetworkPageArguments>("linkSocialNetworkPageArguments")
            } else {
                throw UnsupportedOperationException(LinkSocialNetworkPageArguments::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (linkSocialNetworkPageArguments == null) {
                throw IllegalArgumentException("Argument \"linkSocialNetworkPageArguments\" is marked as non-null but was passed a null value")
            }
            return LinkSocialNetworkPageFragmentArgs(linkSocialNetworkPageArguments)
        }
    }
}
