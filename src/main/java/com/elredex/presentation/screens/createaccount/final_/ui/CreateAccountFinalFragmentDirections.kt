/*
 * Defines the navigation targets reachable from the final account-creation screen. Three data
 * classes pair an action id with one typed argument and pack it into a Bundle whenever arguments
 * is read. Companion factories return them as plain NavDirections. The companion also gives two
 * global actions: splash, with no arguments, and blocked user, delegated to NavGraphDirections.
 */
package com.elredex.presentation.screens.createaccount.final_.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.terminal.ui.model.TerminalArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenArgument
import fadhil.hakim.trading.R
import fadhil.hakim.trading.NavGraphDirections
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; only its nested classes and
 * companion are used.
 */
class CreateAccountFinalFragmentDirections private constructor() {
    /**
     * As a data class, two directions with equal arguments are equal.
     */
    data class CreateAccountFinalToSpa(
        val spaArguments: SpaArgument
    ) : NavDirections {
        override val actionId: Int = R.id.createAccountFinalToSpa

        /**
         * Computed on every read, so each access builds a new Bundle holding the argument under
         * the key spaArguments.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made against the declared type SpaArgument, not the runtime value,
                // so every instance takes the same branch; Parcelable is tested first, so a type
                // implementing both interfaces is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(SpaArgument::class.java)) {
                    result.putParcelable("spaArguments", this.spaArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SpaArgument::class.java)) {
                    result.putSerializable("spaArguments", this.spaArguments as Serializable)
                } else {
                    // This is thrown only when arguments is read, not when the direction object is
                    // built.
                    throw UnsupportedOperationException(
                        SpaArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    data class CreateAccountFinalToVerificationStubScreen(
        val verificationStubScreenArgument: VerificationStubScreenArgument
    ) : NavDirections {
        override val actionId: Int = R.id.createAccountFinalToVerificationStubScreen

        /**
         * Uses the same packing order as the Spa direction, under the key
         * verificationStubScreenArgument.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(VerificationStubScreenArgument::class.java)) {
                    result.putParcelable(
                        "verificationStubScreenArgument",
                        this.verificationStubScreenArgument as Parcelable
                    )
                } else if (Serializable::class.java.isAssignableFrom(VerificationStubScreenArgument::class.java)) {
                    result.putSerializable(
                        "verificationStubScreenArgument",
                        this.verificationStubScreenArgument as Serializable
                    )
                } else {
                    throw UnsupportedOperationException(
                        VerificationStubScreenArgument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    data class CreateAccountFinalToTerminal(
        val terminalArguments: TerminalArgument
    ) : NavDirections {
        override val actionId: Int = R.id.createAccountFinalToTerminal

        /**
         * Uses the same packing order again, under the key terminalArguments.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(TerminalArgument::class.java)) {
                    result.putParcelable("terminalArguments", this.terminalArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TerminalArgument::class.java)) {
                    result.putSerializable("terminalArguments", this.terminalArguments as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        TerminalArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id and an empty arguments Bundle.
         */
        fun actionGlobalFragmentSplash(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_global_fragment_splash)
        }

        /**
         * Delegates to NavGraphDirections instead of defining a local class, so the blocked-user
         * argument is packed there.
         */
        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections {
            return NavGraphDirections.actionGlobalFragmentUserBlocked(
                blockedUserArgument
            )
        }

        /**
         * These factories return the NavDirections interface, which hides the concrete data class
         * from callers such as the OpenNextScreen news.
         */
        fun createAccountFinalToSpa(spaArguments: SpaArgument): NavDirections {
            return CreateAccountFinalToSpa(spaArguments)
        }

        fun createAccountFinalToTerminal(terminalArguments: TerminalArgument): NavDirections {
            return CreateAccountFinalToTerminal(terminalArguments)
        }

        fun createAccountFinalToVerificationStubScreen(
            verificationStubScreenArgument: VerificationStubScreenArgument
        ): NavDirections {
            return CreateAccountFinalToVerificationStubScreen(
                verificationStubScreenArgument
            )
        }
    }
}
