/*
 * Wraps the fixed-rate list in one Parcelable so the whole list can be passed as a single
 * argument.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.ui.model

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class FixedRateArgument(val listOfFixedRate: List<FixedRateUiModel>) : Parcelable
