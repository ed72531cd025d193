/*
 * Drives the profile settings screen in an MVI loop. Taps become ProfileSettingsAction values sent
 * through obtainAction. The ViewModel answers with ProfileSettingsState, which renderState draws
 * in full, and with one-off ProfileSettingsNews, which renderNews turns into navigation, snackbars
 * or the biometric-disable dialog. onViewCreated binds the ViewModel first, then reports that the
 * screen opened, then attaches listeners. The fragment decides nothing on its own: every label,
 * visibility and switch position comes from state, and every reaction to a tap comes back as news.
 */
package com.elredex.presentation.screens.profilesettings.mainprofilesettings.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.elredex.databinding.FragmentProfileSettingsBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi.ProfileSettingsAction
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi.ProfileSettingsNews
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi.ProfileSettingsState
import dialogs.AlertDialogBuilder
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import app.navigation.navigate
import app.extensions.navigateBack
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileSettingsFragment :
    BaseFragment<ProfileSettingsViewModel, FragmentProfileSettingsBinding, ProfileSettingsState, ProfileSettingsNews>(
        FragmentProfileSettingsBinding::inflate,
    ) {
    /**
     * Resolved through Koin's viewModel delegate, so the instance belongs to this fragment rather
     * than being created anew with each view.
     */
    override val viewModel: ProfileSettingsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view lifecycle scope is cancelled when the view is destroyed, not when the fragment
        // is. Binding happens before OnScreenOpened so that the state and news the opening action
        // produces already have this fragment to reach.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(ProfileSettingsAction.OnScreenOpened)

        // Listeners are attached on each view creation, because a recreated view gets a fresh
        // binding with no listeners.
        setupUi()
    }

    /**
     * Each news value is handled once as it arrives, unlike state, which is redrawn in full every
     * time.
     */
    override fun renderNews(news: ProfileSettingsNews) {
        when (news) {
            is ProfileSettingsNews.OpenScreenWithPossibleError -> {
                showErrorSnackbar(news.errorMessage)
                // The error is shown either way, and navigation follows only when directions are
                // present; with null directions this case is just an error snackbar.
                news.navDirections?.let { navigate(it) }
            }

            is ProfileSettingsNews.OpenScreen -> {
                // With null directions this news does nothing.
                news.navDirections?.let { navigate(it) }
            }

            is ProfileSettingsNews.ComeBack -> {
                navigateBack()
            }

            is ProfileSettingsNews.ShowError -> {
                showErrorSnackbar(news.errorMessage)
            }

            is ProfileSettingsNews.ShowInfo -> {
                showSnackbar(news.icon, news.infoMessage)
            }

            is ProfileSettingsNews.ShowDisableBiometricDialog -> {
                showDisableBiometricDialog(
                    disableBiometricMsg = news.dialogText,
                    dialogTitle = news.dialogTitle,
                    positiveText = news.positiveText,
                    negativeText = news.negativeText,
                )
            }
        }
    }

    /**
     * Every text is reassigned on each render, so the screen always matches the latest state,
     * whatever it showed before.
     */
    override fun renderState(state: ProfileSettingsState) {
        binding?.let { binding ->
            binding.toolbar.toolbarTitle.setText(state.toolbarTitle)

            binding.tvProfileHeader.setText(state.sectionProfileLabel)
            binding.tvSecurityHeader.setText(state.sectionSecurityLabel)

            binding.tvPersonalData.setText(state.personalDataTitle)
            binding.tvProfilePhoto.setText(state.profilePhotoTitle)
            binding.tvSecuritySettings.setText(state.securitySettingsTitle)
            binding.tvChangePasscode.setText(state.changePasscodeTitle)
            binding.tvChangePassword.setText(state.changePasswordTitle)
            binding.tvVerification.setText(state.verificationTitle)
            binding.tvConnectedServices.setText(state.connectedServiceTitle)

            binding.tvBiometricLogin.setText(state.biometricTitle)
            // The ViewModel's value overwrites the switch on each render, so a tap that toggled it
            // visually is corrected by the next state.
            binding.sBiometricLoginSwitch.isChecked = state.isBiometricChecked
            // Hides the whole biometric row, label and switch together, rather than only the
            // switch.
            binding.clBiometricLoginContainer.isVisible = state.isBiometricVisible

            binding.tvLanguage.setText(state.languageTitle)
            binding.tvLogOut.setText(state.logOutTitle)

            binding.tvAppVersion.setText(state.appVersionTitle)
        }
        // Sits outside the binding check, so the loader is updated even when the view binding is
        // already gone.
        renderLoader(state.isLoading)
    }

    /**
     * Built on demand for each ShowDisableBiometricDialog news; nothing here keeps a reference to
     * the dialog.
     */
    private fun showDisableBiometricDialog(
        disableBiometricMsg: String,
        dialogTitle: String,
        positiveText: String,
        negativeText: String,
    ) {
        val alert = AlertDialogBuilder(requireContext())
        // Each button first reports the user's choice to the ViewModel and then dismisses, so the
        // ViewModel learns the outcome whichever button is pressed.
        val alertDialog = alert
            .setTitle(dialogTitle)
            .setMessage(disableBiometricMsg)
            .setPositiveButton(positiveText) { di, _ ->
                viewModel.obtainAction(ProfileSettingsAction.DisableBiometricConfirmed)
                di.dismiss()
            }
            .setNegativeButton(negativeText) { di, _ ->
                viewModel.obtainAction(ProfileSettingsAction.DisableBiometricCanceled)
                di.dismiss()
            }
            .create()

        alertDialog.show()
        // The dialog's buttons can be looked up only after show(), so the all-caps override has to
        // follow it.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false
    }

    private fun setupUi() {
        // When the binding is null, no listener is attached at all.
        binding?.apply {
            toolbar.toolbarMain.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(ProfileSettingsAction.OnBackPressed)
                    }
                })
            }
            tvPersonalData.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ProfileSettingsAction.OnPersonalDataClicked)
                }
            })
            tvProfilePhoto.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ProfileSettingsAction.OnProfilePhotoClicked)
                }
            })
            tvSecuritySettings.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ProfileSettingsAction.OnSecuritySettingsClicked)
                }
            })
            tvChangePasscode.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ProfileSettingsAction.OnChangePasscodeClicked)
                }
            })
            tvConnectedServices.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ProfileSettingsAction.OnConnectedServicesClicked)
                }
            })
            tvChangePassword.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ProfileSettingsAction.OnChangePasswordClicked)
                }
            })
            tvVerification.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ProfileSettingsAction.OnVerificationClicked)
                }
            })
            tvLanguage.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ProfileSettingsAction.OnChangeLanguageClicked)
                }
            })
            // A click listener is used rather than a checked-change listener, so setting isChecked
            // in renderState sends no action back to the ViewModel.
            sBiometricLoginSwitch.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ProfileSettingsAction.OnBiometricSwitchClicked)
                }
            })
            tvLogOut.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ProfileSettingsAction.OnLogOutClicked)
                }
            })

            // Uses a plain lambda instead of OnSingleClickListener, so each tap is passed straight
            // to the ViewModel as OnAppVersionClicked.
            tvAppVersion.setOnClickListener {
                viewModel.obtainAction(ProfileSettingsAction.OnAppVersionClicked)
            }
        }
    }
}
