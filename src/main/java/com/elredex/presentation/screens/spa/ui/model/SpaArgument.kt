/*
 * Parcelable argument for the SPA screen; accountId defaults to empty and scenario to NOTHING,
 * whose value is empty.
 */
package com.elredex.presentation.screens.spa.ui.model

import android.os.Parcelable
import com.elredex.domain.model.spa.SpaEndpointType
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpaArgument(
    val screenTitle: String,
    val endpointType: SpaEndpointType,
    val accountId: String = "",
    val scenario: SpaRemoteScenario = SpaRemoteScenario.NOTHING,
) : Parcelable
