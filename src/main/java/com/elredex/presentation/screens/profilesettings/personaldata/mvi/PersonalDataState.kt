/*
 * Holds everything the personal data screen renders: the toolbar title, four blocks of label and
 * value pairs, and two loading flags. All text starts empty, and isLoadingSkeleton starts true, so
 * the skeleton shows before OnScreenOpened or any load result arrives.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.ContactInformationBlockUiModel
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.IdentificationBlockUiModel
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.PersonalDataBlockUiModel
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.PlaceOfResidenceBlockUiModel

data class PersonalDataState(
    val toolbarTitle: String = "",
    val blockPersonalData: PersonalDataBlockUiModel = PersonalDataBlockUiModel(),
    val blockPlaceOfResidence: PlaceOfResidenceBlockUiModel = PlaceOfResidenceBlockUiModel(),
    val blockContactInformation: ContactInformationBlockUiModel = ContactInformationBlockUiModel(),
    val blockIdentification: IdentificationBlockUiModel = IdentificationBlockUiModel(),
    val isLoadingSkeleton: Boolean = true,
    val isLoadingLoader: Boolean = false,
) : State
