/*
 * Shows grace period details in a bottom sheet with a button row pinned below the sheet content.
 * The fragment sends the grace period model and the dark-theme flag to the view model when its
 * view is created, then renders each state into a title view, an HTML WebView and a button label.
 * News either navigates or dismisses the sheet. The button row is inflated separately in
 * onCreateDialog and added to the dialog's container once the dialog is shown. A bottom margin on
 * the coordinator, equal to the row's height, keeps the sheet content above it.
 */
package com.elredex.presentation.screens.profilemenu.graceinfodialog.ui

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elredex.databinding.FragmentGracePeriodInfoDialogBinding
import com.elredex.domain.model.user.GracePeriodModel
import com.elredex.presentation.base.basefunctionalfragment.BaseBottomSheetDialogFragment
import com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi.GracePeriodInfoDialogAction
import com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi.GracePeriodInfoDialogNews
import com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi.GracePeriodInfoDialogState
import extensions.isDarkTheme
import fadhil.hakim.trading.R
import listeners.setOnSingleVibrateClickListener
import app.extensions.navigateTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class GracePeriodInfoDialogFragment : BaseBottomSheetDialogFragment<
        GracePeriodInfoDialogViewModel,
        FragmentGracePeriodInfoDialogBinding,
        GracePeriodInfoDialogState,
        GracePeriodInfoDialogNews>(FragmentGracePeriodInfoDialogBinding::inflate) {

    companion object {
        fun newInstance(gracePeriodModel: GracePeriodModel): GracePeriodInfoDialogFragment {
            return GracePeriodInfoDialogFragment().also {
                it.gracePeriodModel = gracePeriodModel
            }
        }
    }

    /**
     * Set only through newInstance; a fragment recreated without it dismisses itself in
     * onViewCreated.
     */
    private lateinit var gracePeriodModel: GracePeriodModel

    override val viewModel: GracePeriodInfoDialogViewModel by viewModel()

    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var buttonsView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetWithRoundBgTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Peek height is the full screen height, so the sheet opens fully expanded rather than
        // half-collapsed.
        bottomSheetDialog.behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        // Inflated with no parent, so the root's XML layout params are dropped;
        // attachButtonsToContainer sets them in code.
        buttonsView = bottomSheetDialog.layoutInflater.inflate(
            R.layout.view_grace_period_info_dialog_button, null
        )
        // The container is looked up only once the dialog is shown, when the dialog's own layout
        // is in place.
        bottomSheetDialog.setOnShowListener { attachButtonsToContainer(it as BottomSheetDialog) }
        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::gracePeriodModel.isInitialized) {
            dismiss()
            return
        }

        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // The opening action carries both the model and the current theme, so the state built from
        // it can depend on either.
        viewModel.obtainAction(
            GracePeriodInfoDialogAction.OnScreenOpened(
                gracePeriodModel,
                requireActivity().isDarkTheme()
            )
        )
        // buttonsView already exists here, because a DialogFragment creates its dialog before
        // onViewCreated runs.
        setupUi()
    }

    /**
     * OpenScreen with null navDirections does nothing; any other news type is ignored.
     */
    override fun renderNews(new: GracePeriodInfoDialogNews) {
        if (new is GracePeriodInfoDialogNews.OpenScreen) {
            new.navDirections?.let { navigateTo(it) }
        } else if (new is GracePeriodInfoDialogNews.CloseInfoDialog) {
            dismiss()
        }
    }

    override fun renderState(state: GracePeriodInfoDialogState) {
        renderUi(state)
    }

    private fun renderUi(state: GracePeriodInfoDialogState) {
        // Nothing is rendered while binding is null, for example after the view is destroyed.
        if (binding == null) return
        with(binding!!) {
            tvTitle.text = state.title
            tvTitle.isVisible = state.titleEnabled
            // A transparent WebView lets the sheet's own background show behind the HTML
            // description.
            wvDescription.setBackgroundColor(Color.TRANSPARENT)
            // The description is loaded as an HTML string with no base URL.
            wvDescription.loadDataWithBaseURL(null, state.description, "text/html", "UTF-8", null)
            wvDescription.isVisible = state.descriptionEnabled
        }
        // The button row is not part of the binding, so its label is found by id; a missing view
        // is skipped.
        buttonsView.findViewById<AppCompatTextView>(R.id.tvButton)?.text = state.buttonLabel
    }

    private fun setupUi() {
        // The click only sends an action; the sheet closes only when CloseInfoDialog news arrives
        // in renderNews.
        buttonsView.findViewById<AppCompatTextView>(R.id.tvButton)?.setOnSingleVibrateClickListener {
            viewModel.obtainAction(GracePeriodInfoDialogAction.OnButtonClicked)
        }
    }

    // Reserves space under the sheet content so the pinned buttons don't cover it
    private fun updateButtonsHeight() {
        // Both views are looked up by id in the BottomSheetDialog's own layout, not in this
        // fragment's binding.
        val coordinator: CoordinatorLayout? = bottomSheetDialog.findViewById(R.id.coordinator)
        val container = bottomSheetDialog.findViewById<FrameLayout>(R.id.container)
        buttonsView.apply {
            // Posting defers measuring until the newly added row has been attached.
            post {
                val coordinatorLayoutParams = coordinator?.layoutParams as ViewGroup.MarginLayoutParams
                // Measuring with UNSPECIFIED specs gives the row's natural height, whatever size
                // its parent has.
                measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // Example: a row 56 px tall gives the coordinator a 56 px bottom margin, so the
                // sheet ends where the row begins.
                coordinatorLayoutParams.bottomMargin = measuredHeight
                // Without a new layout pass, the changed margin would not take effect.
                container?.requestLayout()
            }
        }
    }

    private fun attachButtonsToContainer(bottomSheetDialog: BottomSheetDialog) {
        val container = bottomSheetDialog.findViewById<FrameLayout>(R.id.container)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Bottom gravity in the container keeps the row at the bottom of the screen, outside the
        // draggable sheet.
        layoutParams.gravity = Gravity.BOTTOM
        buttonsView.layoutParams = layoutParams
        container?.addView(buttonsView)

        // Called after addView, so the row is already a child of the container when its height is
        // measured.
        updateButtonsHeight()
    }
}
