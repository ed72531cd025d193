/*
 * Supplies the navigation actions from account settings as NavDirections, one class per route
 * holding its action id and argument bundle. The bundle is rebuilt on each read, and its keys,
 * accountId and changePasswordType, must match the argument names of the target destinations. The
 * private constructor leaves only the companion factories, which return the plain NavDirections
 * type.
 */
package com.elredex.presentation.screens.account.accountsettings.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.profilesettings.changepassword.ui.model.ChangePasswordType
import fadhil.hakim.trading.R

class AccountSettingsFragmentDirections private constructor() {

    data class AccountSettingsToAccountLeverage(val accountId: String) : NavDirections {
        override val actionId: Int = R.id.accountSettingsToAccountLeverage
        override val arguments: Bundle get() = Bundle().apply { putString("accountId", accountId) }
    }

    data class AccountSettingsToChangePassword(val changePasswordType: ChangePasswordType) : NavDirections {
        override val actionId: Int = R.id.accountSettingsToChangePassword
        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("changePasswordType", changePasswordType) }
    }

    companion object {
        fun accountSettingsToAccountLeverage(accountId: String): NavDirections =
            AccountSettingsToAccountLeverage(accountId)

        fun accountSettingsToChangePassword(changePasswordType: ChangePasswordType): NavDirections =
            AccountSettingsToChangePassword(changePasswordType)
    }
}
