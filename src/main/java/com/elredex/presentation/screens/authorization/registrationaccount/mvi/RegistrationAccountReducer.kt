/*
 * Turns registration actions into a new state and at most one news item, with every text built
 * from labels. A field error is cleared as soon as its field changes and refilled from
 * ValidationFailed or RegistrationFailure. isLoading turns on with Continue and off with each
 * registration outcome. The password rules are recomputed by ApiResponseMapper.validatePassword on
 * each password change and on Continue. The Continue call sets the clicked flag, which turns unmet
 * rules red. HTML in labels, such as the licence link, is parsed with HtmlCompat.
 */
package com.elredex.presentation.screens.authorization.registrationaccount.mvi

import androidx.core.text.HtmlCompat
import app.network.response.ApiResponseMapper
import app.network.response.PasswordValidationModel
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.registrationaccount.ui.RegistrationAccountFragmentDirections
import fadhil.hakim.trading.R
import model.PasswordConditionUiModel
import model.PasswordConditionUiModel.PasswordConditionItem

class RegistrationAccountReducer(
    private val labelHelper: LabelHelper
) : Reducer<RegistrationAccountState, RegistrationAccountAction, RegistrationAccountNews> {

    /**
     * The when has no else branch, so a new action subclass needs a case here.
     * OnConfirmationCheckBoxClicked resets the checkbox colours to grey whatever the new value,
     * undoing the red set by ValidationFailed. OnPartnerCodeArrowClicked toggles the partner code
     * block, and RegistrationFailure opens it when the partner code has an error. LicenseLoaded
     * appends an anchor built from the licence url and name to the description label.
     */
    override suspend fun reduce(
        oldState: RegistrationAccountState,
        action: RegistrationAccountAction
    ): Pair<RegistrationAccountState, RegistrationAccountNews?> = when (action) {
        is RegistrationAccountAction.OnScreenOpened -> {
            // A non-empty email from the arguments disables the field and is sent as SetEmail
            // news; an empty one leaves the field editable and sends no news.
            val email = action.arguments.email
            // Reopening keeps the earlier country when none is passed, and clears the country
            // error only when one is. The password rows are kept if already visible; otherwise
            // they are built from an empty password without the clicked flag, so unmet rules start
            // grey rather than red.
            oldState.copy(
                toolbarTitle = labelHelper.getLabel("mobile.registration.title"),
                countryTitle = labelHelper.getLabel("mobile.registration.country_title"),
                countryHint = labelHelper.getLabel("mobile.registration.country_hint"),
                country = action.selectedCountry ?: oldState.country,
                countryErrorText = if (action.selectedCountry != null) "" else oldState.countryErrorText,
                isEmailEnabled = email.isEmpty(),
                emailTitle = labelHelper.getLabel("mobile.registration.email_title"),
                emailHint = labelHelper.getLabel("mobile.registration.email_hint"),
                passwordTitle = labelHelper.getLabel("mobile.registration.password_title"),
                passwordHint = labelHelper.getLabel("mobile.registration.password_hint"),
                // Reopened on return from the country list: the typed password keeps its rows.
                passwordConditionUiModel = oldState.passwordConditionUiModel.takeIf { it.visible }
                    ?: conditions(ApiResponseMapper.validatePassword("", false)),
                partnerCodeTitle = labelHelper.getLabel("mobile.registration.partner_code_title"),
                partnerCodeHint = labelHelper.getLabel("mobile.registration.partner_code_hint"),
                buttonContinueLabel = labelHelper.getLabel("mobile.registration.continue"),
                confirmationCheckBoxLabel = labelHelper.getLabel("mobile.registration.agreement"),
                confirmationDescriptionLabel = html(labelHelper.getLabel("mobile.registration.agreement_description")),
                residenceRegistrationLabel = html(labelHelper.getLabel("mobile.registration.residence_description")),
            ) to email.takeIf { it.isNotEmpty() }?.let { RegistrationAccountNews.SetEmail(it) }
        }
        is RegistrationAccountAction.OnBackPressed -> oldState to RegistrationAccountNews.ComeBack
        is RegistrationAccountAction.OnCountryClicked -> oldState to RegistrationAccountNews.OpenNextScreen(
            RegistrationAccountFragmentDirections.registrationAccountToSelectCountry()
        )
        is RegistrationAccountAction.OnEmailChanged -> oldState.copy(emailErrorText = "") to null
        is RegistrationAccountAction.OnPasswordChanged -> oldState.copy(
            passwordErrorText = "",
            passwordConditionUiModel = conditions(ApiResponseMapper.validatePassword(action.password, false))
        ) to null
        is RegistrationAccountAction.OnPartnerCodeArrowClicked ->
            oldState.copy(isPartnerCodeVisible = !oldState.isPartnerCodeVisible) to null
        is RegistrationAccountAction.OnPartnerCodeChanged -> oldState.copy(partnerCodeErrorText = "") to null
        is RegistrationAccountAction.OnConfirmationCheckBoxClicked -> oldState.copy(
            confirmationCheckBoxLabelColorId = R.color.grey_900,
            confirmationCheckBoxColorId = R.color.grey_700
        ) to null
        is RegistrationAccountAction.OnContinueClicked -> oldState.copy(
            isLoading = true,
            passwordConditionUiModel = conditions(ApiResponseMapper.validatePassword(action.password, true))
        ) to RegistrationAccountNews.HideKeyboard
        is RegistrationAccountAction.LicenseLoaded -> oldState.copy(
            confirmationLicenseLabel = html(
                labelHelper.getLabel("mobile.registration.license_description") +
                    " <a href=\"${action.license.url}\">${action.license.name}</a>"
            )
        ) to null
        is RegistrationAccountAction.ValidationFailed -> oldState.copy(
            isLoading = false,
            countryErrorText = action.countryErrorText,
            emailErrorText = action.emailErrorText,
            passwordErrorText = action.passwordErrorText,
            confirmationCheckBoxLabelColorId = if (action.isAgreementMissing) R.color.red_400 else R.color.grey_900,
            confirmationCheckBoxColorId = if (action.isAgreementMissing) R.color.red_400 else R.color.grey_700,
        ) to null
        is RegistrationAccountAction.RegistrationSuccess -> oldState.copy(isLoading = false) to
            if (action.errorMessage.isEmpty()) {
                // An empty message means plain navigation.
                RegistrationAccountNews.OpenNextScreen(action.navDirections)
            } else {
                // A message returned with a successful registration is shown together with the
                // navigation.
                RegistrationAccountNews.OpenNextScreenAndError(action.errorMessage, action.navDirections)
            }
        is RegistrationAccountAction.RegistrationFailure -> oldState.copy(
            isLoading = false,
            emailErrorText = action.emailErrorText,
            passwordErrorText = action.passwordErrorText,
            partnerCodeErrorText = action.partnerCodeErrorText,
            isPartnerCodeVisible = oldState.isPartnerCodeVisible || action.partnerCodeErrorText.isNotEmpty(),
        ) to action.errorMessage.takeIf { it.isNotBlank() }?.let { RegistrationAccountNews.ShowError(it) }
        is RegistrationAccountAction.ErrorNetworkConnection -> oldState.copy(isLoading = false) to
            RegistrationAccountNews.ShowInfo(
                R.drawable.ic_no_internet,
                labelHelper.getLabel("mobile.error.no_internet_connection")
            )
    }

    /**
     * Legacy mode parses the labels' HTML, including the anchor added for the licence, into styled
     * text.
     */
    private fun html(text: String) = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Met rules are green; unmet ones turn red once Continue was pressed.
     */
    private fun conditions(validation: PasswordValidationModel): PasswordConditionUiModel {
        // Example: before Continue is clicked, an unmet rule gets a grey icon and grey text. After
        // the click it turns red in both. A met rule keeps a green icon and grey text in either
        // case.
        fun item(labelKey: String, isMet: Boolean) = PasswordConditionItem(
            text = labelHelper.getLabel(labelKey),
            iconColor = when {
                // A met rule is checked first, so it stays green even after Continue.
                isMet -> R.color.green_400
                validation.isButtonContinueClicked -> R.color.red_400
                else -> R.color.grey_500
            },
            textColor = if (!isMet && validation.isButtonContinueClicked) R.color.red_400 else R.color.grey_700
        )
        // visible is always true here, and OnScreenOpened checks it to keep the rows when the
        // screen is reopened. The five rules map, by their label keys, to length, lowercase,
        // uppercase, digit and allowed symbols.
        return PasswordConditionUiModel(
            visible = true,
            first = item("mobile.password_conditions.length", validation.first),
            second = item("mobile.password_conditions.lowercase", validation.second),
            third = item("mobile.password_conditions.uppercase", validation.third),
            fourth = item("mobile.password_conditions.digit", validation.fourth),
            fifth = item("mobile.password_conditions.allowed_symbols", validation.fifth),
        )
    }
}
