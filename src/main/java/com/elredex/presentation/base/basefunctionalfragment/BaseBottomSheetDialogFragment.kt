/*
 * The subclass passes an inflate function. onCreateView stores the binding it returns and hands
 * back its root, and onDestroyView clears it before calling super. binding is therefore null
 * before the view exists and after it is destroyed.
 */
package com.elredex.presentation.base.basefunctionalfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.elredex.presentation.base.mvi.MviView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet screen: inflates its binding and keeps it while the view lives.
 */
abstract class BaseBottomSheetDialogFragment<VM : ViewModel, VB : ViewBinding, S, N>(
    private val inflate: (LayoutInflater) -> VB
) : BottomSheetDialogFragment(), MviView<S, N> {

    abstract val viewModel: VM

    var binding: VB? = null
        private set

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
        // Clearing it lets the destroyed views go while the sheet fragment itself may still exist.
        binding = null
        super.onDestroyView()
    }
}
