/*
 * Runs the repeat-PIN entry screen. It turns keypad presses, back and delete taps and the stop
 * event into actions for the view model, and it draws the state and one-off news it gets back.
 * `onViewCreated` binds the view model to the view's lifecycle scope, then sends `OnScreenOpened`
 * with the `pin` and `createPinType` navigation arguments, then wires the views. `renderState`
 * redraws the labels, the four PIN dots and the loader from one state object. `renderNews` shows
 * snackbars and navigates.
 */
package com.elredex.presentation.screens.createrepeatpin.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.performKeyClickFeedback
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import app.ui.showSuccessSnackbar
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.createrepeatpin.mvi.CreateRepeatPinAction
import com.elredex.presentation.screens.createrepeatpin.mvi.CreateRepeatPinNews
import com.elredex.presentation.screens.createrepeatpin.mvi.CreateRepeatPinState
import com.elredex.databinding.FragmentCreateRepeatPinBinding
import fadhil.hakim.trading.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.extensions.navigateBack
import app.extensions.navigateTo
import app.ui.listener.OnSingleClickListener

class CreateRepeatPinFragment :
    BaseFragment<CreateRepeatPinViewModel, FragmentCreateRepeatPinBinding, CreateRepeatPinState, CreateRepeatPinNews>(
        inflate = FragmentCreateRepeatPinBinding::inflate,
    ) {

    override val viewModel: CreateRepeatPinViewModel by viewModel()
    /**
     * Holds the `pin` and `createPinType` passed in the fragment's arguments, parsed lazily on
     * first access; both are required and non-null.
     */
    private val args: CreateRepeatPinFragmentArgs by navArgs()

    /**
     * Stays null until `setupUi` fills it. List order is dot order, and `setupPinImage` uses each
     * position as the dot index.
     */
    private var pinImageList: List<AppCompatImageView>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view lifecycle scope, not the fragment's, so the work is tied to this view
        // instance and a recreated view binds again.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(
            CreateRepeatPinAction.OnScreenOpened(
                pin = args.pin,
                createPinType = args.createPinType
            )
        )
        // Views are wired after the opening action is sent. A state that arrives before
        // `pinImageList` is set leaves the dots untouched, because `setupPinImage` skips a null
        // list.
        setupUi()
    }

    private fun setupUi() {
        binding?.apply {
            pinImageList = listOf(
                ivPin1,
                ivPin2,
                ivPin3,
                ivPin4
            )

            toolbar.toolbarMain.run {
                setNavigationIcon(R.drawable.ic_arrow_back)

                // The back arrow uses the single-click listener, so rapid taps are filtered. The
                // delete key and digit keys use plain listeners.
                setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(CreateRepeatPinAction.OnBackPressed)
                    }
                })
            }

            keyboard.btnRemove.setOnClickListener {
                viewModel.obtainAction(CreateRepeatPinAction.OnRemoveButtonClicked)
            }

            // Maps each digit's string resource to its key view. The string, not the view, is what
            // a press sends as the PIN value.
            mapOf(
                resources.getString(R.string.keyboard_btn_0) to keyboard.btn0,
                resources.getString(R.string.keyboard_btn_1) to keyboard.btn1,
                resources.getString(R.string.keyboard_btn_2) to keyboard.btn2,
                resources.getString(R.string.keyboard_btn_3) to keyboard.btn3,
                resources.getString(R.string.keyboard_btn_4) to keyboard.btn4,
                resources.getString(R.string.keyboard_btn_5) to keyboard.btn5,
                resources.getString(R.string.keyboard_btn_6) to keyboard.btn6,
                resources.getString(R.string.keyboard_btn_7) to keyboard.btn7,
                resources.getString(R.string.keyboard_btn_8) to keyboard.btn8,
                resources.getString(R.string.keyboard_btn_9) to keyboard.btn9,
            )
                .forEach {
                    setupPinClickListeners(pinValue = it.key, view = it.value)
                }
        }
    }


    /**
     * Fills every dot up to and including `lastFilledPinIndex`. For example, 1 fills dots 0 and 1
     * and empties 2 and 3, and -1 empties all four.
     */
    private fun setupPinImage(lastFilledPinIndex: Int) {
        pinImageList?.forEachIndexed { index, appCompatImageView ->
            if (index <= lastFilledPinIndex) {
                appCompatImageView.setImageResource(R.drawable.ic_pin_fill)
            } else {
                appCompatImageView.setImageResource(R.drawable.ic_pin_empty)
            }
        }
    }

    private fun setupPinClickListeners(pinValue: String, view: View) {
        // Each press gives key feedback first and then sends the key's string to the view model.
        // The click argument is not used.
        view.setOnClickListener { v ->
            performKeyClickFeedback(requireContext())
            viewModel.obtainAction(CreateRepeatPinAction.OnPinClicked(pinValue))
        }
    }

    private fun setupLoader(isLoading: Boolean) {
        // The modal progress itself is handled by the base class through this property.
        showModalProgress = isLoading
    }

    private fun setupLabels(
        toolbarTitle: String,
        headerTitle: String,
        bottomTitle: String,
        bottomTitleVisible: Boolean,
    ) {
        binding?.apply {
            toolbar.tvTitle.text = toolbarTitle
            tvHeader.text = headerTitle
            tvDescription.text = bottomTitle
            // Hidden description keeps its space in the layout
            tvDescription.visibility = if (bottomTitleVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun renderNews(news: CreateRepeatPinNews) {
        when (news) {
            is CreateRepeatPinNews.ShowInfo -> {
                showSnackbar(news.icon, this, news.text)
            }
            is CreateRepeatPinNews.ShowError -> {
                showErrorSnackbar(news.errorMessage)
            }
            is CreateRepeatPinNews.ComeBack -> {
                navigateBack()
            }
            is CreateRepeatPinNews.OpenScreenAndError -> {
                // The error is shown first, then navigation happens only when directions are
                // present. With null directions the user stays on this screen with the message.
                showErrorSnackbar(news.errorMessage)
                news.navDirections?.let { directions ->
                    navigateTo(directions)
                }
            }
            is CreateRepeatPinNews.OpenScreenAndSuccess -> {
                showSuccessSnackbar(news.successMessage)
                news.navDirections?.let { directions ->
                    navigateTo(directions)
                }
            }
        }
    }

    /**
     * Every state redraws all labels, dots and the loader, so the screen depends on the latest
     * state only, not on earlier ones.
     */
    override fun renderState(state: CreateRepeatPinState) {
        setupLabels(
            state.toolbarTitle,
            state.headerTitle,
            state.bottomTitle,
            state.bottomTitleVisible
        )
        setupPinImage(state.lastFilledPinIndex)
        setupLoader(state.isLoading)
    }

    override fun onStop() {
        super.onStop()
        // Sent on every stop, including when the app goes to the background, not only when leaving
        // the screen.
        viewModel.obtainAction(CreateRepeatPinAction.OnHideScreen)
    }
}
