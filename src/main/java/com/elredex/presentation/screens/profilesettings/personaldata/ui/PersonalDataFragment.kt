/*
 * Shows a read-only profile screen made of four data blocks and forwards user input to
 * PersonalDataViewModel as PersonalDataAction values. When the view is created, the fragment sets
 * up its listeners, binds the view model to the view lifecycle with itself as the receiver, and
 * then sends OnScreenOpened. Each incoming PersonalDataState is written field by field into the
 * bound views. One-off PersonalDataNews values drive navigation, snackbars, going back and
 * stopping the pull-to-refresh spinner. Every view access goes through the nullable binding, so a
 * call made while no view exists does nothing.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.ui

import android.os.Bundle
import android.view.View
import com.elredex.databinding.FragmentPersonalDataBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.profilesettings.personaldata.mvi.PersonalDataAction
import com.elredex.presentation.screens.profilesettings.personaldata.mvi.PersonalDataNews
import com.elredex.presentation.screens.profilesettings.personaldata.mvi.PersonalDataState
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.ContactInformationBlockUiModel
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.IdentificationBlockUiModel
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.PersonalDataBlockUiModel
import com.elredex.presentation.screens.profilesettings.personaldata.ui.model.PlaceOfResidenceBlockUiModel
import fadhil.hakim.trading.R
import lifecycle.lifecycleScopeOf
import app.ui.listener.OnSingleClickListener
import navigation.comeBack
import app.extensions.navigateTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.setSkeletonsVisible
import app.ui.showErrorSnackbar
import app.ui.showSnackbar

class PersonalDataFragment : BaseFragment<
    PersonalDataViewModel,
    FragmentPersonalDataBinding,
    PersonalDataState,
    PersonalDataNews
>(FragmentPersonalDataBinding::inflate) {

    // Obtained lazily through Koin's viewModel delegate, so the instance is scoped to this
    // fragment's view model store rather than recreated with each view.
    override val viewModel: PersonalDataViewModel by viewModel()

    // Listeners are set up before binding, and binding happens before OnScreenOpened is sent. That
    // order lets the screen receive the state and news that the opening action produces.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        // The scope is built from viewLifecycleOwner rather than the fragment, so the binding
        // follows the view's lifetime. That lifetime ends when the view is destroyed, even though
        // the fragment itself may remain.
        viewModel.bind(lifecycleScopeOf(viewLifecycleOwner), this)
        viewModel.obtainAction(PersonalDataAction.OnScreenOpened)
    }

    // Redraws the whole screen from one state on each call. Every block is rewritten in full, so a
    // state must carry every label and value, not only the ones that changed. The skeleton and
    // loader flags are applied last, after the text.
    override fun renderState(state: PersonalDataState) = with(state) {
        renderToolbar(state.toolbarTitle)
        renderBlockPersonalData(state.blockPersonalData)
        renderBlockPlaceOfResidence(state.blockPlaceOfResidence)
        renderBlockContactInformation(state.blockContactInformation)
        renderBlockIdentification(state.blockIdentification)
        renderSkeleton(state.isLoadingSkeleton)
        renderLoader(state.isLoadingLoader)
    }

    override fun renderNews(news: PersonalDataNews) {
        // Covers five news types. OpenNextScreen with null navDirections is ignored without any
        // feedback.
        when (news) {
            is PersonalDataNews.OpenNextScreen -> news.navDirections?.let { navDirections ->
                navigateTo(navDirections)
            }

            is PersonalDataNews.ShowInfo -> {
                // ShowInfo and ShowError both stop the refresh spinner first, so a swipe refresh
                // that ends in a message does not leave it spinning. ComeBack and OpenNextScreen
                // leave the spinner as it is.
                hideSwipeRefreshLoader()
                showSnackbar(
                    icon = news.icon,
                    fragment = this,
                    message = news.infoMessage,
                )
            }
            is PersonalDataNews.ShowError -> {
                hideSwipeRefreshLoader()
                showErrorSnackbar(this, news.errorMessage)
            }
            is PersonalDataNews.ComeBack -> comeBack()
            is PersonalDataNews.HideSwipeRefreshLoader -> {
                hideSwipeRefreshLoader()
            }
        }
    }

    private fun hideSwipeRefreshLoader() {
        // Writing false when no refresh is running has no visible effect, so this is harmless to
        // call after any news.
        binding?.srlSwipeContentLayout?.isRefreshing = false
    }

    private fun renderBlockIdentification(model: IdentificationBlockUiModel) {
        binding?.identificationContent?.apply {
            tvDataTitle.text = model.blockTitle
            tvEditButtonLabel.text = model.editButtonLabel
            tvTinTitle.text = model.tinLabel
            tvTinValue.text = model.tinValue
        }
    }

    private fun renderBlockContactInformation(model: ContactInformationBlockUiModel) {
        binding?.contactInformationContent?.apply {
            tvDataTitle.text = model.blockTitle
            tvEditButtonLabel.text = model.editButtonLabel
            tvEmailTitle.text = model.emailLabel
            tvEmailValue.text = model.emailValue
            tvPhoneTitle.text = model.phoneLabel
            tvPhoneValue.text = model.phoneValue
        }
    }

    private fun renderBlockPlaceOfResidence(model: PlaceOfResidenceBlockUiModel) {
        binding?.placeOfResidenceContent?.apply {
            tvDataTitle.text = model.blockTitle
            tvEditButtonLabel.text = model.editButtonLabel
            tvCountryTitle.text = model.countryLabel
            tvCountryValue.text = model.countryValue
            tvCityTitle.text = model.cityLabel
            tvCityValue.text = model.cityValue
            tvAddressTitle.text = model.addressLabel
            tvAddressValue.text = model.addressValue
        }
    }

    // Unlike the other three blocks, this one writes no edit button label, and setupUi attaches no
    // edit click for it. It shows only a title and four label/value pairs.
    private fun renderBlockPersonalData(model: PersonalDataBlockUiModel) {
        binding?.personalDataContent?.apply {
            tvDataTitle.text = model.blockTitle

            tvFirstNameTitle.text = model.firstNameLabel
            tvFirstNameValue.text = model.firstNameValue

            tvLastNameTitle.text = model.lastNameLabel
            tvLastNameValue.text = model.lastNameValue

            tvDateOfBirthTitle.text = model.dateOfBirthLabel
            tvDateOfBirthValue.text = model.dateOfBirthValue

            tvCitizenshipTitle.text = model.citizenshipLabel
            tvCitizenshipValue.text = model.citizenshipValue
        }
    }

    private fun renderToolbar(title: String) {
        binding?.toolbar?.apply {
            tvToolbarTitle.text = title
        }
    }

    // Each block's skeleton list is paired with that block's own content container, and all four
    // lists get the same flag, so the blocks switch together. For example, true is passed to 9
    // personal data, 8 place of residence, 6 contact and 4 identification placeholders.
    private fun renderSkeleton(isLoadingSkeleton: Boolean) {
        binding?.let {
            with(it.skeleton) {
                listOf(
                    skeletonPersonalDataTitle,
                    skeletonFirstNameLabel,
                    skeletonFirstNameValue,
                    skeletonLastNameLabel,
                    skeletonLastNameValue,
                    skeletonDateOfBirthLabel,
                    skeletonDateOfBirthValue,
                    skeletonCitizenshipLabel,
                    skeletonCitizenshipValue
                ).setSkeletonsVisible(it.personalDataContent.clRootContainer, isLoadingSkeleton)

                listOf(
                    skeletonPlaceOfResidenceTitle,
                    skeletonPlaceOfResidenceButton,
                    skeletonCountryLabel,
                    skeletonCountryValue,
                    skeletonCityLabel,
                    skeletonCityValue,
                    skeletonAddressLabel,
                    skeletonAddressValue
                ).setSkeletonsVisible(it.placeOfResidenceContent.clRootContainer, isLoadingSkeleton)

                listOf(
                    skeletonContactInformationTitle,
                    skeletonContactInformationButton,
                    skeletonEmailLabel,
                    skeletonEmailValue,
                    skeletonPhoneLabel,
                    skeletonPhoneValue
                ).setSkeletonsVisible(it.contactInformationContent.clRootContainer, isLoadingSkeleton)

                listOf(
                    skeletonIdentificationTitle,
                    skeletonIdentificationButton,
                    skeletonTinLabel,
                    skeletonTinValue
                ).setSkeletonsVisible(it.identificationContent.clRootContainer, isLoadingSkeleton)
            }
        }
    }

    private fun setupUi() {
        binding?.apply {
            toolbar.apply {
                // The back arrow goes on the inner toolbar view of the included toolbar binding.
                // Its click does not navigate directly but sends OnBackPressed; in this fragment,
                // leaving happens only when ComeBack news reaches renderNews.
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                toolbar.setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(view: View) {
                        viewModel.obtainAction(PersonalDataAction.OnBackPressed)
                    }
                })
            }

            srlSwipeContentLayout.apply {
                setColorSchemeResources(R.color.blue_400)
                // A pull sends OnSwipeRefreshUsed. The spinner stays visible until
                // HideSwipeRefreshLoader, ShowInfo or ShowError news arrives, since only those
                // branches call hideSwipeRefreshLoader.
                setOnRefreshListener {
                    viewModel.obtainAction(PersonalDataAction.OnSwipeRefreshUsed)
                }
            }

            placeOfResidenceContent.apply {
                // Each of the three edit buttons sends its own action. This fragment navigates
                // only in response to OpenNextScreen news, never directly from the click itself.
                clEditButtonContainer.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(view: View) {
                        viewModel.obtainAction(PersonalDataAction.OnEditPlaceOfResidenceClicked)
                    }
                })
            }

            contactInformationContent.apply {
                clEditButtonContainer.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(view: View) {
                        viewModel.obtainAction(PersonalDataAction.OnEditContactInformationClicked)
                    }
                })
            }

            identificationContent.apply {
                clEditButtonContainer.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(view: View) {
                        viewModel.obtainAction(PersonalDataAction.OnEditIdentificationClicked)
                    }
                })
            }
        }
    }

}
