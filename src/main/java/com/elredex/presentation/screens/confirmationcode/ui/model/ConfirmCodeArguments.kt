package com.elredex.presentation.screens.confirmationcode.ui.model

import android.os.Parcelable
import com.elredex.presentation.screens.profilesettings.changepassword.ui.model.ChangePasswordType
import kotlinx.parcelize.Parcelize

/**
 * The password change the code confirms, and how long the sent code lives.
 */
@Parcelize
data class ConfirmCodeArguments(
    val accountId: String,
    val currentBackofficePassword: String,
    val password: String,
    val changePasswordType: ChangePasswordType,
    val isMobileApp: Boolean,
    val secondsToExpire: Int
) : Parcelable
