/*
 * Parcelable row model for one fixed rate, whose selection flag is a var and can be changed in
 * place.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.ui.model

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class FixedRateUiModel(
    val fixedRateId: String,
    val fixedRateValue: String,
    var isFixedRateSelected : Boolean
) : Parcelable
