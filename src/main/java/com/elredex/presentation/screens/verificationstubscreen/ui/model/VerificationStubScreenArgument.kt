/*
 * Parcelable stub input: type picks the texts; account id and scenario, by default empty and
 * NOTHING, pass on to the SPA page.
 */
package com.elredex.presentation.screens.verificationstubscreen.ui.model

import android.os.Parcelable
import com.elredex.presentation.screens.spa.ui.model.SpaRemoteScenario
import kotlinx.parcelize.Parcelize

@Parcelize
data class VerificationStubScreenArgument(
    val type: VerificationStubScreenType,
    val accountId: String = "",
    val scenario: SpaRemoteScenario = SpaRemoteScenario.NOTHING
) : Parcelable
