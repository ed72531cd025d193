/*
 * Runs the settings screen where the user links or unlinks Google and Facebook accounts. The
 * fragment makes no decisions: it turns clicks, dialog choices and sign-in callbacks into
 * ConnectedServicesAction values for the view model. It draws whatever ConnectedServicesState and
 * ConnectedServicesNews come back. State is redrawn whole on each emission, while news drives
 * one-off effects such as snackbars, dialogs, navigation and starting a sign-in flow. The sign-in
 * results reach this fragment through the base class overrides at the end and are fed back as
 * actions, which closes the loop.
 */
package com.elredex.presentation.screens.profilesettings.connectedservices.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.facebook.login.LoginResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elredex.databinding.FragmentConnectedServicesBinding
import com.elredex.presentation.base.basefunctionalfragment.BaseSocialNetworkFragment
import com.elredex.presentation.screens.profilesettings.connectedservices.mvi.ConnectedServicesAction
import com.elredex.presentation.screens.profilesettings.connectedservices.mvi.ConnectedServicesNews
import com.elredex.presentation.screens.profilesettings.connectedservices.mvi.ConnectedServicesState
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import app.ui.toggleSkeleton
import app.ui.listener.OnSingleClickListener
import app.extensions.navigateBack
import fadhil.hakim.trading.BuildConfig
import fadhil.hakim.trading.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConnectedServicesFragment :
  BaseSocialNetworkFragment<ConnectedServicesViewModel, FragmentConnectedServicesBinding, ConnectedServicesState, ConnectedServicesNews>(
    FragmentConnectedServicesBinding::inflate
  ) {

  /**
   * Resolved lazily through Koin, so the store passed to ConnectedServicesViewModel comes from the
   * dependency graph rather than from this fragment.
   */
  override val viewModel: ConnectedServicesViewModel by viewModel()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Listeners are attached before binding, so any state drawn after bind already has working
    // clicks; binding is nullable, so if it is null here no listener is set.
    setupUi()

    viewModel.bind(viewLifecycleOwner.lifecycleScope, this)

    // Sent after bind, so the state and news this action leads to have a collector tied to the
    // view lifecycle.
    viewModel.obtainAction(ConnectedServicesAction.OnScreenOpened)
  }

  override fun renderNews(new: ConnectedServicesNews) {
    // Every news type causes exactly one side effect and nothing is stored in the fragment, so
    // handling the same news again repeats the effect.
    when (new) {
      is ConnectedServicesNews.ComeBack -> navigateBack(this)
      is ConnectedServicesNews.ShowUnlinkDialog -> {
        showUnlinkDialog(
          title = new.title,
          description = new.description,
          socialNetworkType = new.socialNetworkType,
          positiveText = new.positiveText,
          negativeText = new.negativeText
        )
      }
      is ConnectedServicesNews.ShowInfo ->
        showSnackbar(
          new.icon,
          this,
          new.infoMessage
        )
      is ConnectedServicesNews.ShowError ->
        showErrorSnackbar(
          this,
          new.errorMessage
        )
      is ConnectedServicesNews.OpenGoogleLinking -> openGoogleSignInScreen()
      is ConnectedServicesNews.OpenFacebookLinking -> openFacebookSignInScreen()
    }
  }

  override fun renderState(state: ConnectedServicesState) {
    // Each call sets every widget from the state, so one state value fully describes the screen;
    // nothing depends on the previous state.
    renderToolbar(state.toolbarTitle)
    renderDescription(description = state.descriptionLabel)
    renderGoogleService(
      google = state.googleLabel,
      googleAlpha = state.googleAlpha,
      googleBackgroundId = state.googleBackgroundId,
      googleLabelState = state.googleLinkOrUnlinkLabel
    )
    renderFacebookService(
      facebook = state.facebookLabel,
      facebookAlpha = state.facebookAlpha,
      facebookBackgroundId = state.facebookBackgroundId,
      facebookLabelState = state.facebookLinkOrUnlinkLabel
    )
    renderSkeleton(state.isLoadingSkeleton)
    renderLoader(state.isLoadingLoader)
  }

  private fun renderToolbar(title: String) {
    binding?.let { it.toolbar.tvTitle.text = title }
  }

  private fun renderDescription(description: String) {
    binding?.tvScreenDescriptions?.text = description
  }

  private fun renderGoogleService(
    google: String,
    googleAlpha: Float,
    googleBackgroundId: Int?,
    googleLabelState: String
  ) {
    binding?.let {
      // A null background id leaves the current drawable in place rather than clearing it; the
      // alpha dims only the title text, not the link label.
      googleBackgroundId?.also { backgroundId ->
        val context = it.clGoogleContainer.context
        it.clGoogleContainer.background = ContextCompat.getDrawable(context, backgroundId)
      }
      it.tvGoogleTitle.text = google
      it.tvGoogleTitle.alpha = googleAlpha
      it.tvGoogleLink.text = googleLabelState
    }
  }

  private fun renderFacebookService(
    facebook: String,
    facebookAlpha: Float,
    facebookBackgroundId: Int?,
    facebookLabelState: String
  ) {
    binding?.let {
      // Same rule as Google: a null id keeps the old background.
      facebookBackgroundId?.also { backgroundId ->
        val context = it.clFacebookContainer.context
        it.clFacebookContainer.background = ContextCompat.getDrawable(context, backgroundId)
      }
      it.tvFacebookTitle.text = facebook
      it.tvFacebookTitle.alpha = facebookAlpha
      it.tvFacebookLink.text = facebookLabelState
    }
  }

  private fun renderSkeleton(isLoadingSkeleton: Boolean) {
    binding?.let {
      // Google always follows the skeleton flag, while Facebook follows it only under the flavor
      // check below.
      toggleSkeleton(it.skeletonGoogle, it.clGoogleContainer, isLoadingSkeleton)
      // The Facebook block is left alone in the marketing flavors
      if (BuildConfig.FLAVOR != "marketing" && BuildConfig.FLAVOR != "marketingSecond") {
        toggleSkeleton(it.skeletonFacebook, it.clFacebookContainer, isLoadingSkeleton)
      }
    }
  }

  private fun setupUi() {
    binding?.apply {
      toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
      // Back goes through the view model as an action instead of popping directly; the actual exit
      // happens when ComeBack news arrives.
      toolbar.toolbar.setNavigationOnClickListener(
        object : OnSingleClickListener() {
          override fun onSingleClick(v: View) {
            viewModel.obtainAction(ConnectedServicesAction.OnBackPressed)
          }
        }
      )

      // The click carries no link status, so the view model alone picks what follows, for example
      // OpenGoogleLinking or ShowUnlinkDialog news.
      clGoogleContainer.setOnClickListener(
        object : OnSingleClickListener() {
          override fun onSingleClick(v: View) {
            val context: Context = clGoogleContainer.context
            viewModel.obtainAction(ConnectedServicesAction.OnGoogleClicked)
          }
        }
      )

      clFacebookContainer.setOnClickListener(
        object : OnSingleClickListener() {
          override fun onSingleClick(v: View) {
            val context: Context = clFacebookContainer.context
            viewModel.obtainAction(ConnectedServicesAction.OnFacebookClicked)
          }
        }
      )
    }
  }

  /**
   * The positive button echoes socialNetworkType back in OnDialogUnlinkClicked, so the view model
   * learns which service to unlink without keeping it itself; the negative button sends nothing.
   */
  private fun showUnlinkDialog(
    title: String,
    description: String,
    socialNetworkType: SocialNetworkType,
    positiveText: String,
    negativeText: String
  ) {
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(title)
      .setMessage(description)
      .setPositiveButton(positiveText) { dialog, _ ->
        viewModel.obtainAction(ConnectedServicesAction.OnDialogUnlinkClicked(socialNetworkType))
        dialog.dismiss()
      }
      .setNegativeButton(negativeText) { dialog, _ ->
        dialog.dismiss()
      }
      .show()
      .apply {
        // getButton returns the buttons only once the dialog is shown, which is why this runs in
        // apply after show().
        getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
        getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false
      }
  }

  /**
   * The request code and intent are forwarded unchanged; interpreting them is left to the view
   * model.
   */
  override fun googleActivityResult(requestCode: Int, intent: Intent?) {
    viewModel.obtainAction(ConnectedServicesAction.GoogleActivityResultReceived(requestCode, intent))
  }

  override fun successFacebookLogin(facebookResult: LoginResult) {
    viewModel.obtainAction(ConnectedServicesAction.OnFacebookCallbackSuccess(facebookResult))
  }

  /**
   * Cancel and failure get separate actions, so the view model can treat a user cancel differently
   * from an error string.
   */
  override fun cancelFacebookLogin() {
    viewModel.obtainAction(ConnectedServicesAction.OnFacebookCallbackCancel)
  }

  override fun failureFacebookLogin(facebookError: String) {
    viewModel.obtainAction(ConnectedServicesAction.OnFacebookCallbackFailure(facebookError))
  }
}
