/*
 * Carries the create-account screen's single required argument across navigation, converting it to
 * and from a Bundle or a SavedStateHandle under the key "createAccountMainArguments". Writing
 * tries the Parcelable path first and falls back to Serializable, throwing
 * UnsupportedOperationException if the argument type implements neither. Reading repeats that type
 * check, then rejects a missing key or a null value with IllegalArgumentException.
 */
package com.elredex.presentation.screens.createaccount.main.ui

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.elredex.presentation.screens.createaccount.main.ui.model.CreateAccountMainArgument

import java.io.Serializable

import androidx.navigation.NavArgs

data class CreateAccountMainFragmentArgs(
    val createAccountMainArguments : CreateAccountMainArgument
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the declared class, not on the runtime object, so a type implementing
        // both interfaces is always stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CreateAccountMainArgument::class.java)) {
            result.putParcelable("createAccountMainArguments", this.createAccountMainArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreateAccountMainArgument::class.java)) {
            result.putSerializable("createAccountMainArguments", this.createAccountMainArguments as Serializable)
        } else {
            throw UnsupportedOperationException(CreateAccountMainArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    /**
     * Same type dispatch as toBundle, but the value goes into a fresh SavedStateHandle through its
     * set operator.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CreateAccountMainArgument::class.java)) {
            result["createAccountMainArguments"] = this.createAccountMainArguments as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(CreateAccountMainArgument::class.java)) {
            result["createAccountMainArguments"] = this.createAccountMainArguments as Serializable
        } else {
            throw UnsupportedOperationException(CreateAccountMainArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateAccountMainFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal the app's own argument
            // class when the value is read.
            bundle.setClassLoader(CreateAccountMainFragmentArgs::class.java.classLoader)
            val argument : CreateAccountMainArgument = if (bundle.containsKey("createAccountMainArguments")) {
                // The type check runs only when the key exists; a missing key goes to the else
                // branch below instead.
                if (!Parcelable::class.java.isAssignableFrom(CreateAccountMainArgument::class.java) && !Serializable::class.java.isAssignableFrom(CreateAccountMainArgument::class.java)) {
                    throw UnsupportedOperationException(CreateAccountMainArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A stored null fails the Elvis operator, so a present-but-null key throws a
                // different message than an absent key, and a value of another type throws
                // ClassCastException from the cast.
                bundle.get("createAccountMainArguments") as CreateAccountMainArgument?
                    ?: throw IllegalArgumentException("Argument \"createAccountMainArguments\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"createAccountMainArguments\" is missing and does not have an android:defaultValue")
            }

            return CreateAccountMainFragmentArgs(argument)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateAccountMainFragmentArgs {
            // Mirrors fromBundle without setting a class loader: type check first, then the null
            // check, with a missing key handled by the else branch.
            val argument : CreateAccountMainArgument = if (savedStateHandle.contains("createAccountMainArguments")) {
                if (!Parcelable::class.java.isAssignableFrom(CreateAccountMainArgument::class.java) && !Serializable::class.java.isAssignableFrom(CreateAccountMainArgument::class.java)) {
                    throw UnsupportedOperationException(CreateAccountMainArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    savedStateHandle.get<CreateAccountMainArgument>("createAccountMainArguments")
                        ?: throw IllegalArgumentException("Argument \"createAccountMainArguments\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"createAccountMainArguments\" is missing and does not have an android:defaultValue")
            }

            return CreateAccountMainFragmentArgs(argument)
        }
    }
}
