/*
 * Immutable state that the fragment's renderState draws: an icon drawable resource and four texts,
 * which start empty, so a fresh state shows only the default icon.
 */
package com.elredex.presentation.screens.verificationstubscreen.mvi

import androidx.annotation.DrawableRes

import com.elredex.presentation.base.mvi.State

import fadhil.hakim.trading.R

data class VerificationStubScreenState(
    @DrawableRes val icon: Int = R.drawable.ic_complete_verification_large,
    val title: String = "",
    val description: String = "",
    val actionButtonLabel: String = "",
    val skipButtonLabel: String = ""
) : State
