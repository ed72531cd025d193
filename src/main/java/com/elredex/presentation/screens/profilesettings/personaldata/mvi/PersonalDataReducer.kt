/*
 * Turns each personal data action into the next screen state and at most one news item. Opening
 * the screen sets the title and shows the skeleton. The middleware's success result then fills
 * four display blocks from labels and user fields, replacing each blank value with a dash, while
 * failures only hide the skeleton and report a message. Edit clicks leave state unchanged and map
 * to navigation directions. The TIN edit reads its value back out of the current state, so it
 * depends on the dash placeholder set here.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.mvi

import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilesettings.personaldata.ui.PersonalDataFragmentDirections
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.ContactInformationBlockUiModel
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.IdentificationBlockUiModel
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.PersonalDataBlockUiModel
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.PlaceOfResidenceBlockUiModel
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import fadhil.hakim.trading.R

class PersonalDataReducer(
    private val labelHelper: LabelHelper,
) : Reducer<PersonalDataState, PersonalDataAction, PersonalDataNews> {

    /**
     * The when has no else and covers every subclass of the sealed action class, so a new action
     * will not compile until it is handled here. Swipe refresh returns the state unchanged with no
     * news, because the reload itself runs in the middleware, and the spinner is hidden by the
     * news that comes with a successful load. Place-of-residence and contact edits both open the
     * same SPA personal details page, titled by that endpoint's label key.
     */
    override suspend fun reduce(
        oldState: PersonalDataState,
        action: PersonalDataAction,
    ): Pair<PersonalDataState, PersonalDataNews?> = when (action) {
        is PersonalDataAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.personal_data.title"),
            isLoadingSkeleton = true,
        ) to null

        is PersonalDataAction.GetUserSuccess -> {
            // Every value below goes through orDash, so a blank field such as an empty city or a
            // whitespace-only phone shows "—" instead of an empty row.
            val user = action.user
            // The edit label is looked up once and shared by the three editable blocks; the
            // personal data block gets no edit button.
            val edit = labelHelper.getLabel("mobile.personal_data.edit")
            // The success result replaces all four blocks at once, so no field from an earlier
            // load survives a refresh.
            oldState.copy(
                blockPersonalData = PersonalDataBlockUiModel(
                    blockTitle = labelHelper.getLabel("mobile.personal_data.personal_data"),
                    firstNameLabel = labelHelper.getLabel("mobile.personal_data.first_name"),
                    firstNameValue = user.firstName.orDash(),
                    lastNameLabel = labelHelper.getLabel("mobile.personal_data.last_name"),
                    lastNameValue = user.lastName.orDash(),
                    dateOfBirthLabel = labelHelper.getLabel("mobile.personal_data.date_of_birth"),
                    dateOfBirthValue = action.dateOfBirth.orDash(),
                    citizenshipLabel = labelHelper.getLabel("mobile.personal_data.citizenship"),
                    citizenshipValue = user.citizenship.orDash(),
                ),
                blockPlaceOfResidence = PlaceOfResidenceBlockUiModel(
                    blockTitle = labelHelper.getLabel("mobile.personal_data.place_of_residence"),
                    editButtonLabel = edit,
                    countryLabel = labelHelper.getLabel("mobile.personal_data.country"),
                    countryValue = user.country.orDash(),
                    cityLabel = labelHelper.getLabel("mobile.personal_data.city"),
                    cityValue = user.city.orDash(),
                    addressLabel = labelHelper.getLabel("mobile.personal_data.address"),
                    addressValue = user.address.orDash(),
                ),
                blockContactInformation = ContactInformationBlockUiModel(
                    blockTitle = labelHelper.getLabel("mobile.personal_data.contact_information"),
                    editButtonLabel = edit,
                    emailLabel = labelHelper.getLabel("mobile.personal_data.email"),
                    emailValue = user.email.orDash(),
                    phoneLabel = labelHelper.getLabel("mobile.personal_data.phone"),
                    phoneValue = user.phone.orDash(),
                ),
                blockIdentification = IdentificationBlockUiModel(
                    blockTitle = labelHelper.getLabel("mobile.personal_data.identification"),
                    editButtonLabel = edit,
                    tinLabel = labelHelper.getLabel("mobile.personal_data.tin"),
                    tinValue = user.tin.orDash(),
                ),
                isLoadingSkeleton = false,
                isLoadingLoader = false,
            ) to PersonalDataNews.HideSwipeRefreshLoader
        }

        is PersonalDataAction.GetUserFailure -> oldState.copy(isLoadingSkeleton = false) to
            PersonalDataNews.ShowError(action.errorMessage)
        is PersonalDataAction.ErrorNetworkConnection -> oldState.copy(isLoadingSkeleton = false) to
            PersonalDataNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet"))
        is PersonalDataAction.OnBackPressed -> oldState to PersonalDataNews.ComeBack
        is PersonalDataAction.OnEditPlaceOfResidenceClicked,
        is PersonalDataAction.OnEditContactInformationClicked -> oldState to PersonalDataNews.OpenNextScreen(
            PersonalDataFragmentDirections.personalDataToSpa(
                SpaArgument(
                    screenTitle = labelHelper.getLabel(SpaEndpointType.SPA_PERSONAL_DETAILS.getSpaTitleLabelKey()),
                    endpointType = SpaEndpointType.SPA_PERSONAL_DETAILS,
                )
            )
        )
        // The TIN screen starts from the saved value; a dash stands for none.
        is PersonalDataAction.OnEditIdentificationClicked -> oldState to PersonalDataNews.OpenNextScreen(
            PersonalDataFragmentDirections.personalDataToChangeTinPage(
                oldState.blockIdentification.tinValue.takeIf { it != NO_VALUE }.orEmpty()
            )
        )
        is PersonalDataAction.OnSwipeRefreshUsed -> oldState to null
    }

    /**
     * Blank means empty or whitespace only: "  " becomes "—", while "Paris" is returned as it is.
     */
    private fun String.orDash() = ifBlank { NO_VALUE }

    companion object {
        /**
         * The TIN edit branch also compares against this placeholder, so a TIN that was blank on
         * load reaches the change screen as an empty string rather than as a dash.
         */
        private const val NO_VALUE = "—"
    }
}
