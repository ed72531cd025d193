/*
 * Turns a PasswordRecoveryModel into the GraphQL input: the change type picks the password kind,
 * the password is copied as given, and the three optional strings become Present or Absent.
 */
package app.network.mapper

import app.graphql.types.PasswordKind
import app.graphql.types.PasswordRecoveryRequest
import com.apollographql.apollo3.api.Optional
import com.elredex.domain.model.password.PasswordRecoveryModel
import com.elredex.presentation.screens.profilesettings.changepassword.ui.model.ChangePasswordType

/**
 * Builds the password recovery input; empty values are left out.
 */
class PasswordRemoteMapper {
    fun map(model: PasswordRecoveryModel): PasswordRecoveryRequest = PasswordRecoveryRequest(
        accountId = model.accountId.presentIfNotEmpty(),
        currentBackofficePassword = model.currentBackofficePassword.presentIfNotEmpty(),
        passwordKind = when (model.changePasswordType) {
            // The when has no else, so a new ChangePasswordType entry stops compiling here until
            // it gets a PasswordKind.
            ChangePasswordType.CHANGE_BACK_OFFICE_PASSWORD -> PasswordKind.backoffice
            ChangePasswordType.CHANGE_TRADING_PASSWORD -> PasswordKind.trading
            ChangePasswordType.CHANGE_INVESTOR_PASSWORD -> PasswordKind.investor
        },
        password = model.password,
        pincode = model.secretCode.presentIfNotEmpty(),
    )

    /**
     * Only "" becomes Absent; " " is sent as Present(" ").
     */
    private fun String.presentIfNotEmpty(): Optional<String?> =
        if (isEmpty()) Optional.Absent else Optional.Present(this)
}
