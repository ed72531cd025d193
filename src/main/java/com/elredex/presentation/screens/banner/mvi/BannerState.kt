/*
 * Banner view state; the description is a CharSequence so it can hold the HTML-styled text the
 * reducer builds.
 */
package com.elredex.presentation.screens.banner.mvi

import com.elredex.presentation.base.mvi.State

data class BannerState(
    val bannerIconUrl: String = "",
    val bannerTitle: String = "",
    val bannerDescription: CharSequence = "",
    val buttonLabel: String = ""
) : State
