package com.elredex.domain.model.country

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A country of residence to register with: its code (sent to the server), name, flag image and
 * the key of the broker licence that serves it.
 */
@Parcelize
data class CountryModel(
    val code: String,
    val name: String,
    val imageUrl: String = "",
    val licenseKey: String = "",
) : Parcelable
