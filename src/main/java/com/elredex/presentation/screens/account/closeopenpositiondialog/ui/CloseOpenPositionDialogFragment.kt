/*
 * Shows a confirmation dialog for closing an open position and reports the outcome to its caller
 * through callbacks. newInstance stores the position data and three callbacks on the fragment.
 * onViewCreated then binds the view model to the view lifecycle, sends OnScreenOpened with that
 * data and wires the two buttons. The view model answers with state, which fills every title and
 * value, and with news. News either refreshes only the price row, shows a snackbar or dismisses
 * the dialog, calling the matching callback first when there is one.
 */
package com.elredex.presentation.screens.account.closeopenpositiondialog.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.elredex.databinding.FragmentCloseOpenPositionDialogBinding
import com.elredex.presentation.base.basefunctionalfragment.BaseDialogFragment
import com.elredex.presentation.screens.account.closeopenpositiondialog.mvi.CloseOpenPositionDialogAction
import com.elredex.presentation.screens.account.closeopenpositiondialog.mvi.CloseOpenPositionDialogNews
import com.elredex.presentation.screens.account.closeopenpositiondialog.mvi.CloseOpenPositionDialogState
import com.elredex.presentation.screens.account.closeopenpositiondialog.ui.model.CloseOpenPositionDialogDataModel
import app.ui.listener.OnSingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.showSnackbar

class CloseOpenPositionDialogFragment :
    BaseDialogFragment<
            CloseOpenPositionDialogViewModel,
            FragmentCloseOpenPositionDialogBinding,
            CloseOpenPositionDialogState,
            CloseOpenPositionDialogNews>(
        FragmentCloseOpenPositionDialogBinding::inflate
    ) {

    /**
     * These fields are set only by newInstance. An instance built any other way, including one the
     * system recreates from saved state, dismisses itself in onViewCreated.
     */
    private lateinit var closedOpenPosition: (positionId: Long) -> Unit
    private lateinit var onNonMarketTime: () -> Unit
    private lateinit var onNonActualData: () -> Unit
    private lateinit var closeOpenPositionDialogData: CloseOpenPositionDialogDataModel

    companion object {
        /**
         * The positionId later passed to closedOpenPosition comes from the
         * CloseDialogAndSendPositionId news, not directly from closeOpenPositionDialogData.
         */
        fun newInstance(
            closeOpenPositionDialogData: CloseOpenPositionDialogDataModel,
            closedOpenPosition: (positionId: Long) -> Unit,
            onNonMarketTime: () -> Unit,
            onNonActualData: () -> Unit,
        ): CloseOpenPositionDialogFragment =
            CloseOpenPositionDialogFragment().also {
                it.closeOpenPositionDialogData = closeOpenPositionDialogData
                it.closedOpenPosition = closedOpenPosition
                it.onNonMarketTime = onNonMarketTime
                it.onNonActualData = onNonActualData
            }
    }

    /**
     * Resolved lazily through Koin, so the view model is created on first access and kept for this
     * fragment.
     */
    override val viewModel: CloseOpenPositionDialogViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only this field is checked, but newInstance sets all four together, so it stands for the
        // whole set. Returning here keeps the view model unbound and avoids calling a callback
        // that would throw on an uninitialized lateinit.
        if (!::closeOpenPositionDialogData.isInitialized) {
            dismiss()
            return
        }
        // The scope comes from viewLifecycleOwner, so work launched in it ends when the view is
        // destroyed, even if the fragment instance lives on.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this@CloseOpenPositionDialogFragment)
        viewModel.obtainAction(CloseOpenPositionDialogAction.OnScreenOpened(closeOpenPositionDialogData))
        setupListeners()
    }

    /**
     * Does nothing when binding is null; each button only forwards an action and leaves all
     * decisions to the view model.
     */
    private fun setupListeners() = binding?.run {
        tvConfirm.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                viewModel.obtainAction(CloseOpenPositionDialogAction.OnConfirmClicked)
            }
        })

        tvCancel.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                viewModel.obtainAction(CloseOpenPositionDialogAction.OnCancelClicked)
            }
        })
    }

    /**
     * Shared by full state rendering and the lighter UpdatePrices news, so both paths format the
     * price row the same way.
     */
    private fun updatePrices(
        lots: String,
        currentClosePrice: String,
        profit: String,
        @ColorRes profitColor: Int,
    ) = binding?.run {
        tvLotsValue.text = lots
        tvPriceValue.text = currentClosePrice
        tvProfitValue.text = profit
        // profitColor is a color resource id, resolved against the current theme; with no context
        // a null theme is passed.
        tvProfitValue.setTextColor(ResourcesCompat.getColor(resources, profitColor, context?.theme))
    }

    override fun renderState(state: CloseOpenPositionDialogState) {
        binding?.run {
            tvTitle.text = state.title
            tvLotsTitle.text = state.lotsTitle
            tvPriceTitle.text = state.priceTitle
            tvProfitTitle.text = state.profitTitle
            tvConfirm.text = state.confirmTitle
            tvCancel.text = state.cancelTitle
        }
        // Called outside the run block, but updatePrices repeats its own null check on binding.
        updatePrices(state.lotsValue, state.priceValue, state.profitValue, state.profitColor)
    }

    /**
     * In every branch that closes the dialog, the caller's callback runs before dismiss.
     */
    override fun renderNews(new: CloseOpenPositionDialogNews) {
        when (new) {
            is CloseOpenPositionDialogNews.CloseDialog -> {
                dismiss()
            }
            is CloseOpenPositionDialogNews.UpdatePrices -> {
                updatePrices(new.lots, new.currentClosePrice, new.profit, new.profitColor)
            }
            is CloseOpenPositionDialogNews.ShowInfo -> {
                showSnackbar(new.icon, this, new.infoMessage)
            }
            is CloseOpenPositionDialogNews.CloseDialogAndSendPositionId -> {
                closedOpenPosition(new.positionId)
                dismiss()
            }
            is CloseOpenPositionDialogNews.CloseDialogDueNonActualData -> {
                onNonActualData()
                dismiss()
            }
            is CloseOpenPositionDialogNews.CloseDialogDueNonMarketTime -> {
                onNonMarketTime()
                dismiss()
            }
        }
    }
}
