/*
 * Drives a four-dot PIN entry screen. Every tap becomes a CreatePinAction sent to
 * CreatePinViewModel, and the screen redraws only from what comes back. The fragment binds the
 * view model to the view lifecycle scope, announces itself with the navigation argument's
 * CreatePinType and then wires up the keypad. renderState repaints the titles, the toolbar and the
 * dots, and renderNews handles one-off snackbars and navigation.
 */
package com.elredex.presentation.screens.createpin.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.ConnectivityChecker
import app.ui.showErrorSnackbar
import app.ui.listener.OnSingleClickListener
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.createpin.mvi.CreatePinAction
import com.elredex.presentation.screens.createpin.mvi.CreatePinNews
import com.elredex.presentation.screens.createpin.mvi.CreatePinState
import com.elredex.databinding.FragmentCreatePinBinding
import fadhil.hakim.trading.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreatePinFragment : BaseFragment<
        CreatePinViewModel,
        FragmentCreatePinBinding,
        CreatePinState,
        CreatePinNews
        >(
    inflate = FragmentCreatePinBinding::inflate
) {
    override val viewModel: CreatePinViewModel by viewModel()
    private val args : CreatePinFragmentArgs by navArgs()
    // Holds the four dot images in display order, so setPinImage matches each one to an index from
    // 0 to 3. It stays null until setupUi runs with a live binding, and while it is null the dots
    // are never repainted.
    private var pinImageList: List<AppCompatImageView>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is bound before any action is sent. It uses the view's lifecycle scope,
        // so its coroutines are cancelled when the view is destroyed rather than the fragment.
        viewModel.bind(
            viewLifecycleOwner.lifecycleScope,
            this
        )
        viewModel.obtainAction(CreatePinAction.OnScreenOpened(args.createPinType))
        setupUi()
    }

    override fun onStop() {
        super.onStop()
        // Sent on every stop, including when the app goes to the background, not only when the
        // user leaves this screen.
        viewModel.obtainAction(CreatePinAction.OnHideScreen)
    }

    // If binding is null the whole block is skipped, so no listeners are set and pinImageList
    // stays null. The ?: Unit keeps the return type Unit.
    private fun setupUi() = binding?.run {
        pinImageList = listOf(
            ivPin1,
            ivPin2,
            ivPin3,
            ivPin4
        )
        toolbar.toolbarMain.setNavigationOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(CreatePinAction.OnBackPressed)
                }
            }
        )
        keyboard.btnRemove.setOnClickListener {
            viewModel.obtainAction(CreatePinAction.OnRemoveButtonClicked)
        }

        // Each keypad button sends the text of its string resource as the pin value, so what is
        // entered follows those resources, not the button's position.
        mapOf (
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
        ).forEach { (pinValue, button) ->
            setupPinClickListeners(pinValue, button)
        }
    } ?: Unit

    // A plain click listener delivers every press, so fast repeated taps each send their own
    // OnPinClicked.
    private fun setupPinClickListeners(pinValue: String, button: View)  {
        button.setOnClickListener {
            ConnectivityChecker.hideKeyboard(requireContext())
            viewModel.obtainAction(CreatePinAction.OnPinClicked(pinValue))
        }
    }

    override fun renderState(state: CreatePinState) {
        setupLabels(
            state.toolbarTitle,
            state.headerTitle,
            state.bottomTitle,
            state.bottomTitleVisible
        )
        renderToolbar(state.toolbarButtonVisible)
        setPinImage(state.lastFilledPinIndex)
    }

    private fun renderToolbar(toolbarButtonVisible: Boolean) {
        if (toolbarButtonVisible) {
            binding?.toolbar?.toolbarMain?.setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    // Fills each dot whose index is at most lastFilledPinIndex and empties the rest. With 1,
    // ivPin1 and ivPin2 show ic_pin_fill and ivPin3 and ivPin4 show ic_pin_empty. Any negative
    // value empties all four, and 3 or more fills all four.
    private fun setPinImage(lastFilledPinIndex: Int) {
        pinImageList?.forEachIndexed { index, image ->
            if (index <= lastFilledPinIndex) {
                image.setImageResource(R.drawable.ic_pin_fill)
            } else {
                image.setImageResource(R.drawable.ic_pin_empty)
            }
        }
    }

    // INVISIBLE, unlike GONE, keeps the description's space, so hiding it does not shift the
    // layout.
    private fun setupLabels(
        toolbarTitle: String,
        headerTitle: String,
        bottomTitle: String,
        bottomTitleVisible: Boolean
    ) = binding.run {
        this?.toolbar?.tvTitle?.text = toolbarTitle
        this?.tvHeader?.text = headerTitle
        this?.tvDescription?.text = bottomTitle
        this?.tvDescription?.visibility = if (bottomTitleVisible) View.VISIBLE else View.INVISIBLE
    }

    // An OpenScreen whose navDirections is null is ignored and nothing navigates.
    override fun renderNews(news: CreatePinNews) {
        when(news) {
            is CreatePinNews.Message -> {
                showErrorSnackbar(this, news.content)
            }
            is CreatePinNews.ComeBack -> {
                findNavController().popBackStack()
            }
            is CreatePinNews.OpenScreen -> {
                news.navDirections?.let {
                    findNavController().navigate(it)
                }
            }
        }
    }
}
