/*
 * Shows a four-dot PIN entry screen with its own digit keyboard and sends every user input to
 * CheckPinViewModel as a CheckPinAction. The view model answers in two ways. renderState redraws
 * the titles, the modal loader and the filled dots from a CheckPinState. renderNews handles
 * one-off CheckPinNews such as snackbars, navigation and going back. On view creation the fragment
 * binds the view model to the view lifecycle scope, sends OnScreenOpened with the navigation
 * argument, and only then wires up the views.
 */
package com.elredex.presentation.screens.checkpin.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.elredex.databinding.FragmentCheckPinBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.checkpin.mvi.CheckPinAction
import com.elredex.presentation.screens.checkpin.mvi.CheckPinNews
import com.elredex.presentation.screens.checkpin.mvi.CheckPinState
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import navigation.comeBack
import navigation.goToScreenFromFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.ConnectivityChecker
import app.ui.showErrorSnackbar
import app.ui.showSnackbar

class CheckPinFragment : BaseFragment<CheckPinViewModel, FragmentCheckPinBinding, CheckPinState, CheckPinNews>(
    FragmentCheckPinBinding::inflate
) {
    /**
     * Holds the four dot images in screen order, index 0 being the first dot. It stays null until
     * setupUi runs, so setPinImage changes nothing before then.
     */
    private var pinImageList: List<AppCompatImageView>? = null
    override val viewModel: CheckPinViewModel by viewModel()
    /**
     * Reads checkPinType from the fragment arguments through CheckPinFragmentArgs.fromBundle on
     * first access. A missing or null value throws there.
     */
    private val args by navArgs<CheckPinFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes before the first action, so the view model has the view lifecycle scope
        // and this fragment to deliver state and news to. That scope ends when the view is
        // destroyed.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(CheckPinAction.OnScreenOpened(args.checkPinType))
        // setupUi runs after the first action. Any state rendered before it finds pinImageList
        // null and leaves the dots unchanged until a later state.
        setupUi()
    }

    override fun renderState(state: CheckPinState) {
        // Every state redraws the labels, loader and dots together, so each state must carry
        // complete values rather than only what changed.
        with(state) {
            setupLabels(toolbarTitle, headerTitle, forgotPinTitle)
            setupLoader(isLoading)
            setPinImage(lastFilledPinIndex)
        }
    }

    override fun renderNews(new: CheckPinNews) {
        when (new) {
            is CheckPinNews.ShowError -> showErrorSnackbar(new.content)
            is CheckPinNews.ShowInfo -> showSnackbar(
                new.icon,
                new.text
            )

            is CheckPinNews.OpenScreenWithPossibleError -> {
                // An empty message means there is no error to show. Navigation is independent of
                // it: directions are followed whenever present, and a message with null
                // navDirections only shows the snackbar.
                if (new.errorMessage.isNotEmpty()) showErrorSnackbar(new.errorMessage)
                new.navDirections?.let { goToScreenFromFragment(it) }
            }

            CheckPinNews.ComeBack -> comeBack()
        }
    }

    private fun setupUi() {
        binding?.apply {
            pinImageList = listOf(ivPin1, ivPin2, ivPin3, ivPin4)

            with(toolbar) {
                toolbarMain.setNavigationIcon(R.drawable.ic_arrow_back)
                toolbarMain.setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(CheckPinAction.OnBackPressed)
                    }
                })
            }

            keyboard.btnRemove.setOnClickListener { viewModel.obtainAction(CheckPinAction.OnRemoveButtonClicked) }
            tvForgotPin.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(CheckPinAction.OnForgotPinClicked)
                }
            })

            // Each keyboard button sends its digit as the pin value
            for ((pinValue, button) in mapOf(
                resources.getString(R.string.keyboard_btn_0) to keyboard.btn0,
                resources.getString(R.string.keyboard_btn_1) to keyboard.btn1,
                resources.getString(R.string.keyboard_btn_2) to keyboard.btn2,
                resources.getString(R.string.keyboard_btn_3) to keyboard.btn3,
                resources.getString(R.string.keyboard_btn_4) to keyboard.btn4,
                resources.getString(R.string.keyboard_btn_5) to keyboard.btn5,
                resources.getString(R.string.keyboard_btn_6) to keyboard.btn6,
                resources.getString(R.string.keyboard_btn_7) to keyboard.btn7,
                resources.getString(R.string.keyboard_btn_8) to keyboard.btn8,
                resources.getString(R.string.keyboard_btn_9) to keyboard.btn9
            )) {
                // mapOf keeps one entry per key, so the ten digit strings must all differ, or a
                // button is left without a listener.
                setupPinClickListeners(pinValue, button)
            }
        }
    }

    private fun setupPinClickListeners(pinValue: String, view: View) {
        view.setOnClickListener {
            // The check's result is not used here. The digit action follows it on every click
            // where the check does not throw.
            ConnectivityChecker.check(requireContext())
            viewModel.obtainAction(CheckPinAction.OnPinClicked(pinValue))
        }
    }

    private fun setupLabels(toolbarTitle: String, headerTitle: String, forgotPinTitle: String) {
        binding?.apply {
            toolbar.toolbarTitle.text = toolbarTitle
            tvHeader.text = headerTitle
            tvForgotPin.text = forgotPinTitle
        }
    }

    private fun setupLoader(isLoading: Boolean) {
        // Hands the loading flag to the base fragment, which owns the modal progress display.
        showModalProgress = isLoading
    }

    private fun setPinImage(lastFilledPinIndex: Int) {
        // Fills each dot whose index is at most lastFilledPinIndex and empties the rest. With
        // lastFilledPinIndex = 1, dots 0 and 1 are filled and dots 2 and 3 are empty. A value of
        // -1 empties all four, and 3 or more fills all four.
        pinImageList?.forEachIndexed { i, imageView ->
            if (i <= lastFilledPinIndex) {
                imageView.setImageResource(R.drawable.ic_pin_fill)
            } else {
                imageView.setImageResource(R.drawable.ic_pin_empty)
            }
        }
    }
}
