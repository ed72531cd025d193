package com.elredex.domain.model.account

import android.os.Parcelable
import com.elredex.domain.model.spa.SpaEndpointType
import kotlinx.parcelize.Parcelize

/**
 * A promotion banner: its picture, texts (the description may hold html links) and the SPA page
 * its button opens.
 */
@Parcelize
data class PromotionBannerModel(
    val id: String,
    val imageUrl: String = "",
    val title: String = "",
    val description: String = "",
    val buttonLabel: String = "",
    val actionEndpoint: SpaEndpointType? = null
) : Parcelable
