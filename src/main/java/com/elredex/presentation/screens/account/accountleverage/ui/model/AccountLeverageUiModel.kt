/*
 * Parcelable leverage option for lists; only the selection flag is mutable, so it can change in
 * place.
 */
package com.elredex.presentation.screens.account.accountleverage.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountLeverageUiModel(val leverageId: String, val leverageValue: String, var isLeverageSelected: Boolean) :
    Parcelable
