/*
 * Shows a confirmation dialog for closing a pending position and reports the user's choice back to
 * the caller. newInstance stores the dialog data and three callbacks. onViewCreated binds the view
 * model, sends OnScreenOpened with that data and wires the buttons to send OnConfirmClicked or
 * OnCancelClicked. The view model answers through renderState, which fills every title and value,
 * and through renderNews, which refreshes prices, shows a snackbar, or runs a callback and
 * dismisses. A click never dismisses the dialog directly; the view model's news does the closing.
 */
package com.elredex.presentation.screens.account.closependingpositiondialog.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elredex.databinding.FragmentClosePendingPositionDialogBinding
import com.elredex.presentation.base.basefunctionalfragment.BaseDialogFragment
import com.elredex.presentation.screens.account.closependingpositiondialog.mvi.ClosePendingPositionDialogAction
import com.elredex.presentation.screens.account.closependingpositiondialog.mvi.ClosePendingPositionDialogNews
import com.elredex.presentation.screens.account.closependingpositiondialog.mvi.ClosePendingPositionDialogState
import com.elredex.presentation.screens.account.closependingpositiondialog.ui.model.ClosePendingPositionDialogDataModel
import app.ui.listener.OnSingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.showSnackbar

class ClosePendingPositionDialogFragment :
    BaseDialogFragment<
        ClosePendingPositionDialogViewModel,
        FragmentClosePendingPositionDialogBinding,
        ClosePendingPositionDialogState,
        ClosePendingPositionDialogNews,>(
        FragmentClosePendingPositionDialogBinding::inflate,
    ) {
    override val viewModel: ClosePendingPositionDialogViewModel by viewModel()

    /**
     * The lateinit fields are set only by newInstance. A fragment rebuilt through its no-argument
     * constructor has none of them, so it dismisses itself in onViewCreated.
     */
    private lateinit var closePendingPositionDialogData: ClosePendingPositionDialogDataModel

    /**
     * Receives the id that CloseDialogAndSendPositionId news carries.
     */
    private lateinit var closedPendingPosition: (positionId: Long) -> Unit

    /**
     * Run just before dismissing for CloseDialogDueNonMarketTime and CloseDialogDueNonActualData
     * respectively.
     */
    private lateinit var onNonMarketTime: () -> Unit
    private lateinit var onNonActualData: () -> Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::closePendingPositionDialogData.isInitialized) {
            dismiss()
            return
        }
        // bind runs before the first action, so the view model already has this fragment and the
        // view-lifecycle scope when OnScreenOpened arrives.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(ClosePendingPositionDialogAction.OnScreenOpened(closePendingPositionDialogData))
        setupListeners()
    }

    private fun setupListeners() {
        binding?.run {
            tvConfirm.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ClosePendingPositionDialogAction.OnConfirmClicked)
                }
            })

            tvCancel.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ClosePendingPositionDialogAction.OnCancelClicked)
                }
            })
        }
    }

    override fun renderNews(news: ClosePendingPositionDialogNews) {
        when (news) {
            is ClosePendingPositionDialogNews.CloseOpenDialog -> {
                dismiss()
            }

            is ClosePendingPositionDialogNews.UpdatePrices -> {
                // Changes only the three value texts; the titles keep whatever the last state set.
                updatePrices(news.lotsValue, news.orderPrice, news.currentPrice)
            }

            is ClosePendingPositionDialogNews.ShowInfo -> {
                showSnackbar(news.icon, this, news.infoMessage)
            }

            is ClosePendingPositionDialogNews.CloseDialogAndSendPositionId -> {
                // Each closing variant calls its callback before dismiss, so the caller is told
                // the outcome before the dialog goes away.
                closedPendingPosition.invoke(news.positionId)
                dismiss()
            }

            is ClosePendingPositionDialogNews.CloseDialogDueNonActualData -> {
                onNonActualData.invoke()
                dismiss()
            }

            is ClosePendingPositionDialogNews.CloseDialogDueNonMarketTime -> {
                onNonMarketTime.invoke()
                dismiss()
            }
        }
    }

    /**
     * Rewrites every title and button label, then the three values through updatePrices, the same
     * path that UpdatePrices news uses.
     */
    override fun renderState(state: ClosePendingPositionDialogState) {
        binding?.apply {
            tvTitle.text = state.title

            tvLotsTitle.text = state.lotsTitle
            tvOrderPriceTitle.text = state.orderPriceTitle
            tvCurrentPriceTitle.text = state.currentPriceTitle

            tvConfirm.text = state.confirmTitle
            tvCancel.text = state.cancelTitle
        }
        updatePrices(state.lotsValue, state.orderPriceValue, state.currentPriceValue)
    }

    /**
     * Does nothing when binding is null, so news that arrives without a view changes nothing.
     */
    private fun updatePrices(lotsValue: String, orderPrice: String, currentPrice: String) {
        binding?.run {
            tvLotsValue.text = lotsValue
            tvOrderPriceValue.text = orderPrice
            tvCurrentPriceValue.text = currentPrice
        }
    }

    companion object {
        fun newInstance(
            closePendingPositionDialogData: ClosePendingPositionDialogDataModel,
            closedPendingPosition: (positionId: Long) -> Unit,
            onNonMarketTime: () -> Unit,
            onNonActualData: () -> Unit,
        ) = ClosePendingPositionDialogFragment().apply {
            // The lambdas are kept as plain references, so anything the caller captured in them
            // stays reachable for as long as this fragment lives.
            this.closePendingPositionDialogData = closePendingPositionDialogData
            this.closedPendingPosition = closedPendingPosition
            this.onNonMarketTime = onNonMarketTime
            this.onNonActualData = onNonActualData
        }
    }
}
