/*
 * Navigation directions from the verification stub to the SPA screen; the private constructor
 * leaves the companion's factory as the way to build them.
 */
package com.elredex.presentation.screens.verificationstubscreen.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import fadhil.hakim.trading.R

class VerificationStubScreenFragmentDirections private constructor() {

    data class VerificationStubScreenToSpa(val spaArguments: SpaArgument) : NavDirections {
        override val actionId: Int = R.id.verificationStubScreenToSpa
        /**
         * Built anew on each read, with the SPA argument under the key "spaArguments".
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("spaArguments", spaArguments) }
    }

    companion object {
        fun verificationStubScreenToSpa(spaArguments: SpaArgument): NavDirections =
            VerificationStubScreenToSpa(spaArguments)
    }
}
