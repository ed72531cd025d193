package com.elredex.domain.model.password

import com.elredex.presentation.screens.profilesettings.changepassword.ui.model.ChangePasswordType

/**
 * A password change: the account (empty for the back-office password), the passwords, and the
 * confirmation code once the user typed it (empty when asking for one).
 */
data class PasswordRecoveryModel(
    val accountId: String,
    val currentBackofficePassword: String,
    val password: String,
    val changePasswordType: ChangePasswordType,
    val secretCode: String,
    val isMobileApp: Boolean,
)
