package com.elredex.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.elredex.presentation.base.mvi.MviView

/**
 * Inflates the screen's binding, keeps it while the view lives and draws the shared loaders.
 */
abstract class BaseFragment<VM : ViewModel, VB : ViewBinding, S, N>(
    private val inflate: (LayoutInflater) -> VB
) : Fragment(), MviView<S, N> {

    abstract val viewModel: VM

    var binding: VB? = null
        private set

    /**
     * A modal progress over the whole activity; true shows it, false hides it.
     */
    @set:JvmName("assignShowModalProgress")
    var showModalProgress: Boolean = false
        set(value) {
            field = value
            renderLoaderOverlay(activity?.findViewById(android.R.id.content), value)
        }

    fun setShowModalProgress(show: Boolean) {
        showModalProgress = show
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewBinding = inflate(inflater)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        renderLoader(false)
        if (showModalProgress) showModalProgress = false
        binding = null
        super.onDestroyView()
    }

    open fun renderLoader(isLoading: Boolean) {
        renderLoaderOverlay(activity?.findViewById(android.R.id.content), isLoading)
    }

    /**
     * Back runs [onBack] while [fragment] is shown; once it is gone the callback removes itself
     * and hands the press on.
     */
    fun handleBackPressedCallback(activity: FragmentActivity, fragment: Fragment, onBack: () -> Unit): OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (fragment.isAdded && fragment.view != null) {
                    onBack()
                } else {
                    remove()
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
}
