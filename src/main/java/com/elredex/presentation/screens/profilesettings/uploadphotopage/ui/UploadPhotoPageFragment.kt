/*
 * Runs the profile photo upload screen as the view of an MVI loop: user taps, permission results
 * and image picker results are turned into UploadPhotoPageAction values for the view model, which
 * answers with state and one-off news. onViewCreated registers the two result launchers, wires the
 * click listeners, binds the view model to the view lifecycle scope and sends OnScreenOpened.
 * renderState redraws labels, the delete button, the photo skeleton and the loader. renderNews
 * runs effects such as the permission check, dialogs, the camera or gallery picker, snackbars,
 * drawing the photo and navigation. Picker results come back through getUserPhotoLauncher and
 * become success, failure or cancel actions.
 */
package com.elredex.presentation.screens.profilesettings.uploadphotopage.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import app.ui.showSuccessSnackbar
import app.ui.toggleSkeleton
import coil.load
import coil.transform.RoundedCornersTransformation
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi.UploadPhotoPageAction
import com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi.UploadPhotoPageNews
import com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi.UploadPhotoPageState
import com.elredex.databinding.FragmentUploadPhotoPageBinding
import fadhil.hakim.trading.R
import transformation.GrayscaleTransformation
import org.koin.androidx.viewmodel.ext.android.viewModel
import navigation.comeBack
import extensions.openNextScreen
import app.ui.listener.OnSingleClickListener

class UploadPhotoPageFragment : BaseFragment<UploadPhotoPageViewModel,
        FragmentUploadPhotoPageBinding, UploadPhotoPageState, UploadPhotoPageNews>(
        FragmentUploadPhotoPageBinding::inflate
) {

    /**
     * Both launchers stay null until initLaunchers runs in onViewCreated. Every launch goes
     * through ?. so a call made before then does nothing and reports nothing.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    private var getUserPhotoLauncher: ActivityResultLauncher<Intent>? = null

    override val viewModel: UploadPhotoPageViewModel by viewModel()

    /**
     * Picks one of three paths. If the permission is already granted, OnPermissionGranted is sent
     * straight away and no system dialog appears. If the platform says a rationale should be
     * shown, the view model is told and decides what dialog to show. Otherwise the system request
     * is launched, and its answer comes back through handlePermissionResult.
     */
    private fun checkAndRequestPermissions(permission: String) {
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            viewModel.obtainAction(UploadPhotoPageAction.OnPermissionGranted)
        } else if (shouldShowRequestPermissionRationale(permission)) {
            viewModel.obtainAction(UploadPhotoPageAction.OnPermissionNeedRationaleDialog)
        } else {
            requestPermissionLauncher?.launch(permission)
        }
    }

    private fun initLaunchers() {
        // registerForActivityResult must be called before the fragment reaches STARTED.
        // onViewCreated runs before onStart, so registering here meets that rule.
        requestPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
        ) { isGranted -> handlePermissionResult(isGranted) }

        getUserPhotoLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { result -> handleUserPhotoResult(result) }
    }

    /**
     * A denial sends no action, so the view model is not told that the request was refused.
     */
    private fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            viewModel.obtainAction(UploadPhotoPageAction.OnPermissionGranted)
        }
    }

    /**
     * Maps the picker's result code to an action. RESULT_OK with a URI becomes OnGetPhotoSuccess.
     * RESULT_OK with no intent or no URI is treated as a failure. Result codes not listed here are
     * ignored.
     */
    private fun handleUserPhotoResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val uri = result.data?.data
                if (result.data != null && uri != null) {
                    viewModel.obtainAction(UploadPhotoPageAction.OnGetPhotoSuccess(uri))
                } else {
                    // The error text is read from the "extra.error" extra. If it is absent, the
                    // fixed fallback text is used instead.
                    val reason = result.data?.getStringExtra("extra.error") ?: "Unknown Error!"
                    viewModel.obtainAction(UploadPhotoPageAction.OnGetPhotoFailure(reason))
                }
            }
            Activity.RESULT_CANCELED -> {
                viewModel.obtainAction(UploadPhotoPageAction.OnGetPhotoCanceled)
            }
            // ImagePicker.RESULT_ERROR is the picker library's own error code. Its reason is read
            // the same way as the RESULT_OK failure case.
            ImagePicker.RESULT_ERROR -> {
                val reason = result.data?.getStringExtra("extra.error") ?: "Unknown Error!"
                viewModel.obtainAction(UploadPhotoPageAction.OnGetPhotoFailure(reason))
            }
        }
    }

    /**
     * Builds a camera-only picker intent. The image is compressed to at most 512 KB, scaled to at
     * most 512×512 pixels and cropped to a 1:1 square. The intent arrives in a callback and is
     * launched with getUserPhotoLauncher, so its result reaches handleUserPhotoResult.
     */
    private fun openCamera() {
        ImagePicker.with(this)
                .cameraOnly()
                // max size in KB
                .compress(512)
                .maxResultSize(512, 512)
                .crop(1f, 1f)
                .createIntent { intent ->
                    getUserPhotoLauncher?.launch(intent)
                }
    }

    /**
     * Uses the same size, compression and square crop as openCamera. The gallery is limited to
     * PNG, JPG, JPEG and WebP images.
     */
    private fun openGallery() {
        ImagePicker.with(this)
                .galleryOnly()
                // max size in KB
                .compress(512)
                .maxResultSize(512, 512)
                .crop(1f, 1f)
                .galleryMimeTypes(arrayOf("image/png", "image/jpg", "image/jpeg", "image/webp"))
                .createIntent { intent ->
                    getUserPhotoLauncher?.launch(intent)
                }
    }

    /**
     * Every field is redrawn on each state, so the view shows nothing that is not in the state.
     * The photo itself is not part of the state; it is drawn only from ShowSuccessAndUserAvatar
     * news.
     */
    override fun renderState(state: UploadPhotoPageState) {
        renderToolbar(state.toolbarTitle)
        renderGuidelineLabel(state.guidelineHeaderLabel, state.guidelineItemsLabel)
        renderButtons(
                state.buttonTakePictureLabel,
                state.buttonOpenGalleryLabel,
                state.isVisibleDelete
        )
        renderPhotoSkeleton(state.isLoadingPhotoSkeleton)
        renderLoader(state.isLoading)
    }

    private fun renderToolbar(title: String) {
        binding?.toolbar?.title?.text = title
    }

    private fun renderGuidelineLabel(header: String, items: String) {
        binding?.apply {
            tvGuidelineHeader.text = header
            tvGuidelineItems.text = items
        }
    }

    private fun renderButtons(takePictureLabel: String, galleryLabel: String, visibleDelete: Boolean) {
        binding?.apply {
            tvTakePicture.text = takePictureLabel
            tvSelectFromGallery.text = galleryLabel
            ivDeleteButton.isVisible = visibleDelete
        }
    }

    /**
     * Rounds all four corners with a radius of 500. A pending photo also gets a grayscale pass
     * after the rounding. The Coil listener sends true when the load starts and false on cancel,
     * error or success. The view model can then set isLoadingPhotoSkeleton, which
     * renderPhotoSkeleton draws on the next state.
     */
    private fun renderPhoto(
            photoUrl: String,
            pendingLabel: String,
            isPending: Boolean,
            iconLetters: String
    ) {
        binding?.apply {
            val photoRoundedCornerRadius = 500F
            val listTransformation = if (isPending)
                listOf(
                        RoundedCornersTransformation(
                                photoRoundedCornerRadius,
                                photoRoundedCornerRadius,
                                photoRoundedCornerRadius,
                                photoRoundedCornerRadius
                        ),
                        GrayscaleTransformation(requireContext())
                )
            else
                listOf(
                        RoundedCornersTransformation(
                                photoRoundedCornerRadius,
                                photoRoundedCornerRadius,
                                photoRoundedCornerRadius,
                                photoRoundedCornerRadius
                        )
                )

            tvIconLetters.text = iconLetters
            ivPhoto.load(photoUrl) {
                transformations(listTransformation)
                listener(
                        onStart = {
                            viewModel.obtainAction(UploadPhotoPageAction.OnLoadPhotoStateChanged(true))
                        },
                        onCancel = {
                            viewModel.obtainAction(UploadPhotoPageAction.OnLoadPhotoStateChanged(false))
                        },
                        onError = { _, _ ->
                            viewModel.obtainAction(UploadPhotoPageAction.OnLoadPhotoStateChanged(false))
                        },
                        onSuccess = { _, _ ->
                            viewModel.obtainAction(UploadPhotoPageAction.OnLoadPhotoStateChanged(false))
                        }
                )
            }

            tvPhotoPendingLabel.isVisible = isPending
            tvPhotoPendingLabel.text = pendingLabel
        }
    }

    /**
     * Hands the skeleton view, the photo container and the loading flag to toggleSkeleton.
     */
    private fun renderPhotoSkeleton(isLoading: Boolean) {
        binding?.apply {
            toggleSkeleton(
                    svPhotoSkeleton,
                    flUserPhotoContainer,
                    isLoading
            )
        }
    }

    /**
     * Each listener only forwards an action. Going back, opening the camera or gallery, and
     * deleting are all decided by the view model and come back as news.
     */
    private fun setupUi() {
        binding?.apply {
            toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(UploadPhotoPageAction.OnBackPressed)
                    }
                })
            }

            tvTakePicture.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(UploadPhotoPageAction.OnTakePictureClicked)
                }
            })

            tvSelectFromGallery.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(UploadPhotoPageAction.OnSelectFromGalleryClicked)
                }
            })

            ivDeleteButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(UploadPhotoPageAction.OnDeletePictureClicked)
                }
            })
        }
    }

    /**
     * The positive button confirms the deletion through onDeletePhotoConfirmed. The negative
     * button only closes the dialog and sends no action.
     */
    private fun showDeleteRequestDialog(
            dialogText: String,
            positiveText: String,
            negativeText: String
    ) {
        val alertDialog = MaterialAlertDialogBuilder(requireContext())
                .setTitle(dialogText)
                .setPositiveButton(positiveText) { dialog, _ ->
                    onDeletePhotoConfirmed(dialog)
                }
                .setNegativeButton(negativeText) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()

        alertDialog.show()
        // The buttons are looked up after show(), once the dialog's views exist. Setting isAllCaps
        // to false keeps the labels in the case they were given.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false
    }

    private fun onDeletePhotoConfirmed(dialog: DialogInterface) {
        // The action is sent before the dialog is dismissed, so the confirmation is reported even
        // though the dialog then closes.
        viewModel.obtainAction(UploadPhotoPageAction.DeletePhotoConfirmed)
        dialog.dismiss()
    }

    /**
     * The positive button leads to OnPermissionSettingClicked. The view model answers with
     * OpenAppPermissionsSettings news, whose intent renderNews starts.
     */
    private fun showPermissionRationaleDialog(
            icon: Int,
            dialogHeader: String,
            dialogMessage: String,
            positiveText: String,
            negativeText: String
    ) {
        val alertDialog = MaterialAlertDialogBuilder(requireContext())
                .setIcon(icon)
                .setTitle(dialogHeader)
                .setMessage(dialogMessage)
                .setPositiveButton(positiveText) { dialog, _ ->
                    onPermissionSettingsConfirmed(dialog)
                }
                .setNegativeButton(negativeText) { dialog, _ ->
                    onPermissionRationaleDismissed(dialog)
                }
                .create()

        alertDialog.show()
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false
    }

    private fun onPermissionSettingsConfirmed(dialog: DialogInterface) {
        // The app's package name is passed with the action so the view model can point the
        // settings intent at this app.
        viewModel.obtainAction(
                UploadPhotoPageAction.OnPermissionSettingClicked(
                        requireContext().packageName)
        )
        dialog.dismiss()
    }

    /**
     * Closes the dialog without sending any action, so the view model does not learn that the
     * rationale was dismissed.
     */
    private fun onPermissionRationaleDismissed(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start: the first one, and each return from the camera, the gallery or the
        // settings screen. The view model decides what, if anything, to do with it.
        viewModel.obtainAction(UploadPhotoPageAction.ReturnedFromSelectingPicture)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The launchers are registered first, so that news asking for the camera, the gallery or a
        // permission finds them ready. The listeners are set up before the view model is bound.
        initLaunchers()
        setupUi()
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // OnScreenOpened is sent after bind, so the state and news it leads to are sent after the
        // view model has been bound to this fragment.
        viewModel.obtainAction(UploadPhotoPageAction.OnScreenOpened)
    }

    /**
     * Handles one-off effects; renderState covers the lasting screen content. Every news type
     * leads to exactly one branch.
     */
    override fun renderNews(news: UploadPhotoPageNews) {
        when (news) {
            is UploadPhotoPageNews.CheckAndRequestPermissions -> {
                checkAndRequestPermissions(news.permission)
            }
            is UploadPhotoPageNews.ShowPermissionRationaleDialog -> {
                showPermissionRationaleDialog(
                        icon = news.icon,
                        dialogHeader = news.dialogHeader,
                        dialogMessage = news.dialogMessage,
                        positiveText = news.positiveText,
                        negativeText = news.negativeText
                )
            }
            is UploadPhotoPageNews.ShowDeleteRequestDialog -> {
                showDeleteRequestDialog(
                        news.dialogText,
                        news.positiveText,
                        news.negativeText
                )
            }
            is UploadPhotoPageNews.OpenAppPermissionsSettings -> {
                startActivity(news.intent)
            }
            is UploadPhotoPageNews.ShowError -> {
                showErrorSnackbar(this, news.errorMessage)
            }
            is UploadPhotoPageNews.ShowInfo -> {
                showSnackbar(news.icon, this, news.infoMessage)
            }
            is UploadPhotoPageNews.ShowSuccessAndUserAvatar -> {
                // The success snackbar is shown first, and then the avatar is drawn with its
                // pending grayscale and label.
                showSuccessSnackbar(this, news.successMessage)
                renderPhoto(
                        photoUrl = news.profilePhotoUrl,
                        pendingLabel = news.profilePhotoPendingLabel,
                        isPending = news.profilePhotoIsPending,
                        iconLetters = news.userIconLetters
                )
            }
            is UploadPhotoPageNews.OpenCamera -> {
                openCamera()
            }
            is UploadPhotoPageNews.OpenGallery -> {
                openGallery()
            }
            is UploadPhotoPageNews.ComeBack -> {
                comeBack()
            }
            is UploadPhotoPageNews.OpenNextScreen -> {
                // News with null navDirections is dropped and causes no navigation.
                news.navDirections?.let { navDirection ->
                    openNextScreen(navDirection)
                }
            }
        }
    }

}
