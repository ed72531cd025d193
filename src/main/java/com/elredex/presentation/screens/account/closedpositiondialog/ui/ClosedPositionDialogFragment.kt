/*
 * Shows a bottom sheet with the details of one closed position: a header with name, icon,
 * take-profit and stop-loss badges, direction, profit and price, then labelled rows and
 * take-profit and stop-loss fields. The data given to newInstance goes to the view model as an
 * OnScreenOpened action once the view exists. The fragment then receives states through
 * renderState, which splits each state across the private render helpers. Each helper writes into
 * the nullable view binding and does nothing when there is no view, and news values are received
 * but never acted on.
 */
package com.elredex.presentation.screens.account.closedpositiondialog.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import coil.decode.SvgDecoder
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elredex.presentation.base.basefunctionalfragment.BaseBottomSheetDialogFragment
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel
import com.elredex.presentation.screens.account.closedpositiondialog.mvi.ClosedPositionDialogAction
import com.elredex.presentation.screens.account.closedpositiondialog.mvi.ClosedPositionDialogNews
import com.elredex.presentation.screens.account.closedpositiondialog.mvi.ClosedPositionDialogState
import com.elredex.presentation.screens.account.closedpositiondialog.ui.model.ClosedPositionDialogDataModel
import com.elredex.databinding.FragmentClosedPositionDialogBinding
import fadhil.hakim.trading.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The four type arguments tie this sheet to its view model, view binding, state and news types,
 * and the binding is created through the generated inflate function.
 */
class ClosedPositionDialogFragment :
        BaseBottomSheetDialogFragment<
                ClosedPositionDialogViewModel,
                FragmentClosedPositionDialogBinding,
                ClosedPositionDialogState,
                ClosedPositionDialogNews
        >(
                inflate = FragmentClosedPositionDialogBinding::inflate
        ) {

    companion object {
        fun newInstance(
                closedPositionDialogData: ClosedPositionDialogDataModel
        ): ClosedPositionDialogFragment {
            // The data is set on the new instance after construction, so it survives only as long
            // as this object does.
            return ClosedPositionDialogFragment().apply {
                this.closedPositionDialogData = closedPositionDialogData
            }
        }
    }

    // Only newInstance sets this, as a plain field rather than in the arguments Bundle. An
    // instance built any other way dismisses itself in onViewCreated.
    private lateinit var closedPositionDialogData: ClosedPositionDialogDataModel

    // Koin supplies the view model lazily on first access, scoped to this fragment.
    override val viewModel by viewModel<ClosedPositionDialogViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, or the rounded
        // bottom-sheet theme would not apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetWithRoundBgTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The safe cast leaves behavior null if the base class returns some other Dialog type, and
        // the expand step is then skipped.
        val behavior = (dialog as? BottomSheetDialog)?.behavior

        // Expanding up front opens the sheet at full height instead of its collapsed peek height.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment the framework recreates after a configuration change or process death uses
        // the no-argument constructor, so the field is unset here, and the sheet closes rather
        // than throwing when the field is read.
        if (!::closedPositionDialogData.isInitialized) {
            dismiss()
            return
        }
        // The view lifecycle scope is used because it is cancelled when the view is destroyed,
        // which can happen while the fragment itself lives on.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(ClosedPositionDialogAction.OnScreenOpened(closedPositionDialogData))
        setupUi()
    }

    // Every state rewrites every field, not just the fields that changed. Take profit and stop
    // loss share the same hint and price-button text.
    override fun renderState(state: ClosedPositionDialogState) {
        renderPositionData(state.closedPositionHeaderData)
        renderLabels(
                openTimeLabel = state.openTimeLabel,
                closeTimeLabel = state.closeTimeLabel,
                commissionLabel = state.commissionLabel,
                swapLabel = state.swapLabel,
                closedByLabel = state.closedByLabel,
        )
        renderValues(
                positionIdValue = state.positionIdValue,
                openTimeValue = state.openTimeValue,
                closeTimeValue = state.closeTimeValue,
                commissionValue = state.commissionValue,
                swapValue = state.swapValue,
                closedByValue = state.closedByValue,
        )
        renderTakeProfit(
                takeProfitLabel = state.takeProfitLabel,
                takeProfitValue = state.takeProfitValue,
                tpAndSlHint = state.tpAndSlHint,
                priceLabel = state.priceLabel,
        )
        renderStopLoss(
                stopLossLabel = state.stopLossLabel,
                stopLossValue = state.stopLossValue,
                tpAndSlHint = state.tpAndSlHint,
                priceLabel = state.priceLabel,
        )
    }

    // No news type is handled, so every news value is dropped.
    override fun renderNews(new: ClosedPositionDialogNews) {

    }

    private fun renderPositionData(closedPositionHeaderData: AccountPositionsItemUiModel) {
        // Each render helper repeats this early return, so a state that arrives after the view is
        // gone changes nothing.
        val binding = binding ?: return
        val positionHeaderBinding = binding.positionHeader

        positionHeaderBinding.tvPositionName.text = closedPositionHeaderData.positionName

        positionHeaderBinding.ivPositionIcon.load(closedPositionHeaderData.positionIconUrl) {
            // Every response is decoded as SVG, whatever its content type.
            decoderFactory { result, options, _ -> SvgDecoder(result.source, options) }
            listener(object : ImageRequest.Listener {
                // On failure, retry with the default icon URL and show a local icon if that fails too
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    // This second request has no listener, so the fallback stops at the local
                    // drawable instead of looping. For example, a failing positionIconUrl leads to
                    // positionIconDefaultUrl, and if that also fails, ic_default_instrumants_icon
                    // is shown.
                    positionHeaderBinding.ivPositionIcon.load(closedPositionHeaderData.positionIconDefaultUrl) {
                        decoderFactory { result, options, _ -> SvgDecoder(result.source, options) }
                        error(R.drawable.ic_default_instrumants_icon)
                    }
                }
            })
        }

        // Text, colour and tint are still applied when the badge is hidden. The colours arrive as
        // resource ids and are resolved against the view's own context.
        positionHeaderBinding.tvTakeProfit.isVisible = closedPositionHeaderData.isTakeProfitVisible
        positionHeaderBinding.tvTakeProfit.text = closedPositionHeaderData.takeProfitLabel
        positionHeaderBinding.tvTakeProfit.setTextColor(
                ContextCompat.getColor(
                        positionHeaderBinding.tvTakeProfit.context,
                        closedPositionHeaderData.takeProfitLabelColorId
                )
        )
        // Tinting the existing background changes the badge colour without replacing its drawable.
        positionHeaderBinding.tvTakeProfit.backgroundTintList = ContextCompat.getColorStateList(
                positionHeaderBinding.tvTakeProfit.context,
                closedPositionHeaderData.takeProfitBackgroundColorId
        )

        positionHeaderBinding.tvStopLoss.isVisible = closedPositionHeaderData.isStopLossVisible
        positionHeaderBinding.tvStopLoss.text = closedPositionHeaderData.stopLossLabel
        positionHeaderBinding.tvStopLoss.setTextColor(
                ContextCompat.getColor(
                        positionHeaderBinding.tvStopLoss.context,
                        closedPositionHeaderData.stopLossLabelColorId
                )
        )
        positionHeaderBinding.tvStopLoss.backgroundTintList = ContextCompat.getColorStateList(
                positionHeaderBinding.tvStopLoss.context,
                closedPositionHeaderData.stopLossBackgroundColorId
        )

        positionHeaderBinding.tvPositionVector.text = closedPositionHeaderData.positionVectorOfPositionLabel

        // An empty profit string hides the view, so "" hides it and "+12.50" shows it. The text
        // and colour are set either way.
        positionHeaderBinding.tvPositionProfit.isVisible = closedPositionHeaderData.positionProfitValue.isNotEmpty()
        positionHeaderBinding.tvPositionProfit.text = closedPositionHeaderData.positionProfitValue
        positionHeaderBinding.tvPositionProfit.setTextColor(
                ContextCompat.getColor(
                        positionHeaderBinding.tvPositionProfit.context,
                        closedPositionHeaderData.positionProfitColorId
                )
        )
        positionHeaderBinding.tvPositionPrice.text = closedPositionHeaderData.positionPriceValue
    }

    private fun renderTakeProfit(
            takeProfitLabel: String,
            takeProfitValue: String,
            tpAndSlHint: String,
            priceLabel: String,
    ) {
        val binding = binding ?: return

        binding.tvTakeProfitTitle.text = takeProfitLabel
        binding.tvTakeProfitValue.text = takeProfitValue
        // A TextView shows its hint only while its text is empty, so an empty takeProfitValue
        // displays tpAndSlHint instead.
        binding.tvTakeProfitValue.hint = tpAndSlHint
        binding.tvTakeProfitPriceButton.text = priceLabel
    }

    private fun renderStopLoss(
            stopLossLabel: String,
            stopLossValue: String,
            tpAndSlHint: String,
            priceLabel: String,
    ) {
        val binding = binding ?: return

        binding.tvStopLossTitle.text = stopLossLabel
        binding.tvStopLossValue.text = stopLossValue
        // This shares the hint with take profit, so both fields show the same placeholder when
        // they are empty.
        binding.tvStopLossValue.hint = tpAndSlHint
        binding.tvStopLossPriceButton.text = priceLabel
    }


    private fun renderValues(
            positionIdValue: String,
            openTimeValue: String,
            closeTimeValue: String,
            commissionValue: String,
            swapValue: String,
            closedByValue: String,
    ) {
        val binding = binding ?: return

        // All values arrive already formatted as strings, and nothing is parsed or formatted here.
        binding.tvPositionNumber.text = positionIdValue
        binding.tvOpenTimeValue.text = openTimeValue
        binding.tvCloseTimeValue.text = closeTimeValue
        binding.tvCommissionValue.text = commissionValue
        binding.tvSwapValue.text = swapValue
        // The closed-by value goes into the views named ClosedAuthor, and renderLabels fills the
        // matching title.
        binding.tvClosedAuthorValue.text = closedByValue
    }

    private fun renderLabels(
            openTimeLabel: String,
            closeTimeLabel: String,
            commissionLabel: String,
            swapLabel: String,
            closedByLabel: String,
    ) {
        val binding = binding ?: return

        // The titles come from the state rather than from layout resources, so they change
        // whenever a new state is rendered.
        binding.tvOpenTimeTitle.text = openTimeLabel
        binding.tvCloseTimeTitle.text = closeTimeLabel
        binding.tvCommissionTitle.text = commissionLabel
        binding.tvSwapTitle.text = swapLabel
        binding.tvClosedAuthorTitle.text = closedByLabel
    }

    private fun setupUi() {
        // Dragging of the header's swipe layout is locked on this screen. The safe calls make this
        // do nothing when the binding or the header is absent.
        binding?.positionHeader?.swipeToActionLayout?.setLockDrag(true)
    }

}
