/*
 * Shows one open position in a bottom sheet that opens fully expanded. The sheet has editable
 * take-profit and stop-loss fields and a bar of action buttons placed outside the binding layout.
 * newInstance stores the position data and the owner's callbacks in fields. onViewCreated binds
 * the viewModel, sends it OnScreenOpened with that data and wires every listener, so user input
 * becomes viewModel actions. The viewModel replies with full states, which renderState redraws
 * block by block, and with one-off news for field values, snackbars, owner callbacks and
 * dismissal. onCreateDialog must run first, because it creates the button bar view that
 * renderButton, setupUi and updateButtonsHeight all read.
 */
package com.elredex.presentation.screens.account.openpositiondialog.ui

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elredex.presentation.base.basefunctionalfragment.BaseBottomSheetDialogFragment
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel
import com.elredex.presentation.screens.account.openpositiondialog.mvi.OpenPositionDialogAction
import com.elredex.presentation.screens.account.openpositiondialog.mvi.OpenPositionDialogNews
import com.elredex.presentation.screens.account.openpositiondialog.mvi.OpenPositionDialogState
import com.elredex.presentation.screens.account.openpositiondialog.ui.model.OpenPositionDialogDataModel
import com.elredex.databinding.FragmentOpenPositionDialogBinding
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import coil.decode.SvgDecoder

/**
 * Dialog for opened position.
 * */
class OpenPositionDialogFragment :
    BaseBottomSheetDialogFragment<OpenPositionDialogViewModel, FragmentOpenPositionDialogBinding, OpenPositionDialogState, OpenPositionDialogNews>(
        FragmentOpenPositionDialogBinding::inflate
    ) {
    /**
     * Koin's viewModel() delegate resolves the viewModel lazily, scoped to this fragment, on first
     * access in onViewCreated.
     */
    override val viewModel: OpenPositionDialogViewModel by viewModel()

    /**
     * These four fields are assigned only in newInstance and never saved to arguments. An instance
     * created any other way dismisses itself in onViewCreated, before OnScreenOpened.
     */
    private lateinit var openPositionDialogData: OpenPositionDialogDataModel
    private lateinit var closeOpenPositionClicked: (Long) -> Unit
    private lateinit var onNonActualData: () -> Unit
    private lateinit var onNonMarketTime: () -> Unit
    /**
     * Inflated in onCreateDialog and attached to the sheet's container when the dialog shows;
     * renderButton and setupUi find the bar's views here, not in binding.
     */
    private lateinit var buttonView: View
    /**
     * Kept from onCreateDialog so updateButtonsHeight can look up the coordinator and container
     * views of the sheet layout.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme only applies if setStyle runs here, before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetWithRoundBgTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Depends on the base class building a BottomSheetDialog; any other dialog type makes this
        // cast throw ClassCastException.
        bottomSheetDialog = dialog as BottomSheetDialog

        with(bottomSheetDialog.behavior) {
            // peekHeight is set to the full display height in pixels, so even a collapsed sheet is
            // screen-tall; for example, a 2400-pixel display gives peekHeight 2400. Together with
            // STATE_EXPANDED, the sheet opens fully.
            val displayMetrics = Resources.getSystem().displayMetrics
            val height = displayMetrics.heightPixels
            peekHeight = height
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        // inflate the view with the position buttons
        buttonView = bottomSheetDialog.layoutInflater.inflate(R.layout.view_open_position_buttons, null)
        // Runs once the dialog's view tree exists, so the container lookup below can find the
        // sheet's FrameLayout.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as BottomSheetDialog
            val buttonsLayout = dialog.findViewById<FrameLayout>(R.id.container)

            // pin the buttons to the bottom of the sheet container
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.BOTTOM
            }
            // The bar is full width, as tall as its own content, and sits at the bottom of the
            // container, floating over the sheet content.
            buttonView.layoutParams = params

            // If no container is found, the bar is simply not attached and no error is raised.
            buttonsLayout?.addView(buttonView)

            // Reserves space for the bar as soon as it is attached, before any state has changed
            // its visibility.
            updateButtonsHeight()
        }

        return bottomSheetDialog
    }

    // keeps the sheet content above the buttons by reserving their height as bottom margin
    private fun updateButtonsHeight() {
        val coordinator = bottomSheetDialog.findViewById<CoordinatorLayout>(R.id.coordinator)
        val container = bottomSheetDialog.findViewById<FrameLayout>(R.id.container)
        // post waits until the bar has been measured; read straight away, measuredHeight can still
        // be 0. For example, a bar measured at 180 px gives the coordinator a 180 px bottom
        // margin, so the sheet content ends above the bar. requestLayout on the container then
        // applies the new margin.
        buttonView.post {
            (coordinator?.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                buttonView.measuredHeight
            container?.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The early return also skips bind and setupUi, so no state, news or click can reach the
        // uninitialized callback fields.
        if (!::openPositionDialogData.isInitialized) {
            dismiss()
            return
        }
        // Collection is tied to the view lifecycle scope, so it stops when the view is destroyed.
        // Binding happens before OnScreenOpened is sent, and listeners are attached only after
        // that.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(OpenPositionDialogAction.OnScreenOpened(openPositionDialogData))
        setupUi()
    }

    /**
     * Each state redraws every block from scratch, with nothing compared against the previous
     * state. Take-profit and stop-loss text is never set here, only through news, so a redraw
     * keeps what the user typed.
     */
    override fun renderState(state: OpenPositionDialogState) {
        renderPositionData(
            positionIdValue = state.positionIdValue,
            openPositionHeaderData = state.openPositionHeaderData,
        )
        renderOpenTimeBlock(
            openTimeLabel = state.openTimeLabel,
            openTimeValue = state.openTimeValue,
        )
        renderSwapBlock(
            swapLabel = state.swapLabel,
            swapValue = state.swapValue,
        )
        renderTakeProfitLabels(
            takeProfitLabel = state.takeProfitLabel,
            needEnableTakeProfit = state.needEnableTakeProfit,
            tradeValueHint = state.tradeValueHint,
            priceLabel = state.priceLabel,
            clearButtonLabel = state.clearButtonLabel,
            isTakeProfitClearButtonVisible = state.isTakeProfitClearButtonVisible,
        )
        renderStopLossLabels(
            stopLossLabel = state.stopLossLabel,
            needEnableStopLoss = state.needEnableStopLoss,
            tradeValueHint = state.tradeValueHint,
            priceLabel = state.priceLabel,
            clearButtonLabel = state.clearButtonLabel,
            isStopLossClearButtonVisible = state.isStopLossClearButtonVisible,
        )
        renderButton(
            needShowNonMarketTime = state.needShowNonMarketTime,
            needShowCancelConfirmButtons = state.needShowCancelConfirmButtons,
            needShowLoaderOfModify = state.needShowLoaderOfModify,
            closeButtonLabel = state.closeButtonLabel,
            cancelButtonLabel = state.cancelButtonLabel,
            confirmButtonLabel = state.confirmButtonLabel,
            nonMarketTimeLabel = state.nonMarketTimeLabel,
        )
    }

    override fun renderNews(news: OpenPositionDialogNews) {
        // ShowClosePositionDialog does not dismiss this sheet; it only hands the position id to
        // the owner's callback.
        when (news) {
            is OpenPositionDialogNews.ShowClosePositionDialog -> closeOpenPositionClicked.invoke(news.positionId)
            is OpenPositionDialogNews.UpdateTakeProfit -> renderTakeProfitValues(
                takeProfitValue = news.takeProfitValue,
                takeProfitDigits = news.takeProfitDigits,
                isTakeProfitClearButtonVisible = news.isClearButtonVisible,
            )

            is OpenPositionDialogNews.UpdateStopLoss -> renderStopLossValues(
                stopLossValue = news.stopLossValue,
                stopLossDigits = news.stopLossDigits,
                isStopLossClearButtonVisible = news.isClearButtonVisible,
            )

            is OpenPositionDialogNews.UpdateTradeValue -> {
                // UpdateTradeValue updates both fields at once; a false needUpdate flag still
                // applies the new digit count but leaves that field's text and clear button as
                // they are.
                renderTakeProfitValues(
                    takeProfitValue = news.takeProfitValue,
                    takeProfitDigits = news.takeProfitDigits,
                    isTakeProfitClearButtonVisible = news.isTakeProfitClearButtonVisible,
                    needUpdateTakeProfit = news.needUpdateTakeProfit,
                )
                renderStopLossValues(
                    stopLossValue = news.stopLossValue,
                    stopLossDigits = news.stopLossDigits,
                    isStopLossClearButtonVisible = news.isStopLossClearButtonVisible,
                    needUpdateStopLoss = news.needUpdateStopLoss,
                )
            }

            is OpenPositionDialogNews.ShowInfo -> showSnackbar(
                news.icon,
                this,
                news.infoMessage,
            )

            is OpenPositionDialogNews.ShowError -> showErrorSnackbar(
                this,
                news.errorMessage,
            )

            is OpenPositionDialogNews.CloseDialogDueNonActualData -> {
                // The owner's callback runs first and the sheet closes after it; the
                // non-market-time case below follows the same order.
                onNonActualData.invoke()
                dismiss()
            }

            is OpenPositionDialogNews.CloseDialogDueNonMarketTime -> {
                onNonMarketTime.invoke()
                dismiss()
            }

            is OpenPositionDialogNews.ClosePositionDialog -> dismiss()
        }
    }

    /**
     * Views are looked up in the bar on every call, and each !! throws if the inflated layout
     * lacks that id. A null flag leaves the matching views as the previous state set them.
     */
    private fun renderButton(
        needShowNonMarketTime: Boolean?,
        needShowCancelConfirmButtons: Boolean?,
        needShowLoaderOfModify: Boolean,
        closeButtonLabel: String?,
        cancelButtonLabel: String?,
        confirmButtonLabel: String?,
        nonMarketTimeLabel: String?,
    ) {
        buttonView.findViewById<AppCompatTextView>(R.id.tvNonMarketTime)!!.text = nonMarketTimeLabel
        buttonView.findViewById<AppCompatTextView>(R.id.tvConfirmChanges)!!.text = confirmButtonLabel
        val closePositionButton = buttonView.findViewById<AppCompatTextView>(R.id.tvClosePosition)!!
        closePositionButton.text = closeButtonLabel
        val cancelButton = buttonView.findViewById<AppCompatTextView>(R.id.tvCancelChanges)!!
        cancelButton.text = cancelButtonLabel
        val confirmButton = buttonView.findViewById<ConstraintLayout>(R.id.clConfirmButtonContainer)!!
        val confirmProgressBar = buttonView.findViewById<ProgressBar>(R.id.confirmProgressBar)!!
        val rootContainer = buttonView.findViewById<ConstraintLayout>(R.id.llRoot)!!
        val nonMarketTimeContainer = buttonView.findViewById<LinearLayout>(R.id.llNonMarketTimeRoot)!!
        val buttonsContainer = buttonView.findViewById<ConstraintLayout>(R.id.clButtonsContainer)!!

        // Market closed (true) hides the button row and shows the notice on a grey_200 background;
        // false restores the buttons on grey_100. null changes neither.
        if (needShowNonMarketTime == true) {
            // A color resource passed to getDrawable comes back as a ColorDrawable, used here as a
            // plain background.
            rootContainer.background =
                ResourcesCompat.getDrawable(resources, R.color.grey_200, null)
            buttonsContainer.visibility = View.GONE
            nonMarketTimeContainer.visibility = View.VISIBLE
        } else if (needShowNonMarketTime == false) {
            rootContainer.background =
                ResourcesCompat.getDrawable(resources, R.color.grey_100, null)
            nonMarketTimeContainer.visibility = View.GONE
            buttonsContainer.visibility = View.VISIBLE
        }

        // true switches to edit mode, with cancel and confirm replacing the close button; false
        // shows only the close button.
        when (needShowCancelConfirmButtons) {
            true -> {
                closePositionButton.visibility = View.GONE
                cancelButton.visibility = View.VISIBLE
                confirmButton.visibility = View.VISIBLE
            }

            false -> {
                cancelButton.visibility = View.GONE
                confirmButton.visibility = View.GONE
                closePositionButton.visibility = View.VISIBLE
            }

            null -> {
                //Do nothing
            }
        }

        // While a modify request is loading, cancel and confirm are disabled and drawn at half
        // opacity, and confirm shows its progress bar; the close button is not affected.
        cancelButton.isEnabled = !needShowLoaderOfModify
        cancelButton.alpha = if (needShowLoaderOfModify) 0.5f else 1.0f
        cancelButton.isClickable = !needShowLoaderOfModify

        confirmButton.isEnabled = !needShowLoaderOfModify
        confirmButton.alpha = if (needShowLoaderOfModify) 0.5f else 1.0f
        confirmButton.isClickable = !needShowLoaderOfModify
        confirmProgressBar.visibility = if (needShowLoaderOfModify) View.VISIBLE else View.GONE

        // The visibility changes above can change the bar's height, so the reserved bottom margin
        // is measured again on every state.
        updateButtonsHeight()
    }

    private fun renderOpenTimeBlock(
        openTimeLabel: String?,
        openTimeValue: String?,
    ) {
        // binding is nullable, so these writes are skipped when there is no view.
        binding?.apply {
            tvOpenTimeTitle.text = openTimeLabel
            tvOpenTimeValue.text = openTimeValue
        }
    }

    /**
     * All writes go through safe calls, so nothing happens when binding is null. The header's
     * icon, badges, amount, profit and price all come from the single header model in state.
     */
    private fun renderPositionData(
        positionIdValue: String?,
        openPositionHeaderData: AccountPositionsItemUiModel,
    ) {
        with(binding) {
            this?.tvPositionNumber?.text = positionIdValue
            this?.positionHeader?.run {
                tvAssetName.text = openPositionHeaderData.positionName

                // The icon loads from positionIconUrl with Coil into ivPositionIcon.
                val imageLoader = ivPositionIcon.context.imageLoader
                val requestBuilder = ImageRequest.Builder(ivPositionIcon.context)
                requestBuilder.data(openPositionHeaderData.positionIconUrl)
                requestBuilder.target(ivPositionIcon)
                // Every response for this request is decoded with SvgDecoder, whatever its type.
                requestBuilder.decoderFactory { sourceResult, options, _ -> SvgDecoder(sourceResult.source, options) }
                // falls back to the default icon when the position icon can't be loaded
                requestBuilder.listener(object : ImageRequest.Listener {
                    // The first fallback is a second request for positionIconDefaultUrl. If that
                    // also fails, the local ic_default_instrumants_icon drawable is shown.
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        val defaultUrl = openPositionHeaderData.positionIconDefaultUrl
                        val defaultImageLoader = ivPositionIcon.context.imageLoader
                        val defaultRequestBuilder = ImageRequest.Builder(ivPositionIcon.context)
                        defaultRequestBuilder.data(defaultUrl)
                        defaultRequestBuilder.target(ivPositionIcon)
                        defaultRequestBuilder.decoderFactory { sourceResult, options, _ -> SvgDecoder(sourceResult.source, options) }
                        defaultRequestBuilder.error(R.drawable.ic_default_instrumants_icon)
                        defaultImageLoader.enqueue(defaultRequestBuilder.build())
                    }
                })
                imageLoader.enqueue(requestBuilder.build())

                // Visibility, text, text color and background tint of each badge come from the
                // header model, and the colors are given as color resource ids.
                tvTakeProfit.visibility = if (openPositionHeaderData.isTakeProfitVisible) View.VISIBLE else View.GONE
                tvTakeProfit.text = openPositionHeaderData.takeProfitLabel
                tvTakeProfit.setTextColor(ContextCompat.getColor(tvTakeProfit.context, openPositionHeaderData.takeProfitLabelColorId))
                tvTakeProfit.backgroundTintList = ContextCompat.getColorStateList(tvTakeProfit.context, openPositionHeaderData.takeProfitBackgroundColorId)

                tvStopLoss.visibility = if (openPositionHeaderData.isStopLossVisible) View.VISIBLE else View.GONE
                tvStopLoss.text = openPositionHeaderData.stopLossLabel
                tvStopLoss.setTextColor(ContextCompat.getColor(tvStopLoss.context, openPositionHeaderData.stopLossLabelColorId))
                tvStopLoss.backgroundTintList = ContextCompat.getColorStateList(tvStopLoss.context, openPositionHeaderData.stopLossBackgroundColorId)

                tvAmount.text = openPositionHeaderData.positionVectorOfPositionLabel

                // An empty profit string hides the profit view completely.
                tvProfit.visibility = if (openPositionHeaderData.positionProfitValue.isNotEmpty()) View.VISIBLE else View.GONE
                tvProfit.text = openPositionHeaderData.positionProfitValue
                tvProfit.setTextColor(ContextCompat.getColor(tvProfit.context, openPositionHeaderData.positionProfitColorId))

                tvPriceValue.text = openPositionHeaderData.positionPriceValue
            }
        }
    }

    private fun renderSwapBlock(
        swapLabel: String?,
        swapValue: String?,
    ) {
        binding?.apply {
            tvSwapTitle.text = swapLabel
            tvSwapValue.text = swapValue
        }
    }

    private fun renderTakeProfitLabels(
        takeProfitLabel: String?,
        needEnableTakeProfit: Boolean,
        tradeValueHint: String?,
        priceLabel: String?,
        clearButtonLabel: String?,
        isTakeProfitClearButtonVisible: Boolean,
    ) {
        // The value field itself is only given a hint here; its text comes from news. Clear button
        // visibility is set both here and by value news.
        binding?.apply {
            tvTakeProfitTitle.text = takeProfitLabel
            tvTakeProfitValue.hint = tradeValueHint
            tvTakeProfitPriceButton.text = priceLabel
            tvTakeProfitClearButton.text = clearButtonLabel
            tvTakeProfitClearButton.visibility = if (isTakeProfitClearButtonVisible) View.VISIBLE else View.GONE

            // When needEnableTakeProfit is false, the down arrow, value field, up arrow and price
            // button are disabled and drawn at 0.5 alpha; true restores 1.0.
            ivTakeProfitValueDownProfit.isEnabled = needEnableTakeProfit
            ivTakeProfitValueDownProfit.alpha = if (needEnableTakeProfit) 1.0f else 0.5f
            ivTakeProfitValueDownProfit.isClickable = needEnableTakeProfit

            tvTakeProfitValue.isEnabled = needEnableTakeProfit
            tvTakeProfitValue.alpha = if (needEnableTakeProfit) 1.0f else 0.5f
            tvTakeProfitValue.isClickable = needEnableTakeProfit

            ivTakeProfitValueUpProfit.isEnabled = needEnableTakeProfit
            ivTakeProfitValueUpProfit.alpha = if (needEnableTakeProfit) 1.0f else 0.5f
            ivTakeProfitValueUpProfit.isClickable = needEnableTakeProfit

            tvTakeProfitPriceButton.isEnabled = needEnableTakeProfit
            tvTakeProfitPriceButton.alpha = if (needEnableTakeProfit) 1.0f else 0.5f
        }
    }

    private fun renderStopLossLabels(
        stopLossLabel: String?,
        needEnableStopLoss: Boolean,
        tradeValueHint: String?,
        priceLabel: String?,
        clearButtonLabel: String?,
        isStopLossClearButtonVisible: Boolean,
    ) {
        // Same rules as the take-profit labels, applied to the stop-loss controls and driven by
        // needEnableStopLoss.
        binding?.apply {
            tvStopLossTitle.text = stopLossLabel
            tvStopLossValue.hint = tradeValueHint
            tvStopLossPriceButton.text = priceLabel
            tvStopLossClearButton.text = clearButtonLabel
            tvStopLossClearButton.visibility = if (isStopLossClearButtonVisible) View.VISIBLE else View.GONE

            ivStopLossValueDownProfit.isEnabled = needEnableStopLoss
            ivStopLossValueDownProfit.alpha = if (needEnableStopLoss) 1.0f else 0.5f
            ivStopLossValueDownProfit.isClickable = needEnableStopLoss

            tvStopLossValue.isEnabled = needEnableStopLoss
            tvStopLossValue.alpha = if (needEnableStopLoss) 1.0f else 0.5f
            tvStopLossValue.isClickable = needEnableStopLoss

            ivStopLossValueUpProfit.isEnabled = needEnableStopLoss
            ivStopLossValueUpProfit.alpha = if (needEnableStopLoss) 1.0f else 0.5f
            ivStopLossValueUpProfit.isClickable = needEnableStopLoss

            tvStopLossPriceButton.isEnabled = needEnableStopLoss
            tvStopLossPriceButton.alpha = if (needEnableStopLoss) 1.0f else 0.5f
        }
    }

    private fun renderTakeProfitValues(
        takeProfitValue: String?,
        takeProfitDigits: Int,
        isTakeProfitClearButtonVisible: Boolean,
        needUpdateTakeProfit: Boolean = true,
    ) {
        // The digit count is applied on every call, before any text is set.
        binding?.apply {
            tvTakeProfitValue.setPriceDigits(takeProfitDigits)

            // needUpdateTakeProfit defaults to true, so UpdateTakeProfit news always replaces the
            // text. Setting the text fires the watcher from setupUi, which sends
            // OnTakeProfitTextChanged back to the viewModel.
            if (needUpdateTakeProfit) {
                tvTakeProfitValue.setText(takeProfitValue)
                tvTakeProfitClearButton.visibility =
                    if (isTakeProfitClearButtonVisible) View.VISIBLE else View.GONE
            }
        }
    }

    private fun renderStopLossValues(
        stopLossValue: String?,
        stopLossDigits: Int,
        isStopLossClearButtonVisible: Boolean,
        needUpdateStopLoss: Boolean = true,
    ) {
        // Mirrors renderTakeProfitValues: digits are always applied, while text and clear button
        // change only when needUpdateStopLoss is true, which is the default.
        binding?.apply {
            tvStopLossValue.setPriceDigits(stopLossDigits)
            if (needUpdateStopLoss) {
                tvStopLossValue.setText(stopLossValue)
                tvStopLossClearButton.visibility =
                    if (isStopLossClearButtonVisible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Must run after onCreateDialog (for buttonView) and while binding is set. Bar buttons and
     * clear buttons go through OnSingleClickListener, while the stepper arrows use plain click
     * listeners.
     */
    private fun setupUi() {
        buttonView.findViewById<AppCompatTextView>(R.id.tvClosePosition)!!.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                viewModel.obtainAction(OpenPositionDialogAction.OnCloseOpenPositionClicked)
            }
        })
        buttonView.findViewById<AppCompatTextView>(R.id.tvCancelChanges)!!.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                viewModel.obtainAction(OpenPositionDialogAction.OnCancelPositionChangesClicked)
            }
        })
        buttonView.findViewById<ConstraintLayout>(R.id.clConfirmButtonContainer)!!.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                viewModel.obtainAction(OpenPositionDialogAction.OnConfirmPositionChangesClicked)
            }
        })
        binding?.run {
            positionHeader.vToggle.setLockDrag(true)

            // Each tap on a stepper arrow sends one increase or decrease action; the new value
            // comes back as news.
            ivTakeProfitValueDownProfit.setOnClickListener {
                viewModel.obtainAction(OpenPositionDialogAction.OnDecreaseTakeProfitClicked)
            }
            ivTakeProfitValueUpProfit.setOnClickListener {
                viewModel.obtainAction(OpenPositionDialogAction.OnIncreaseTakeProfitClicked)
            }
            tvTakeProfitClearButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(OpenPositionDialogAction.OnTakeProfitClearClicked)
                }
            })
            // Fires both when the user types and when news sets the text. It sends the value read
            // by getNumericValue(), not the raw text, and ignores a null editable.
            tvTakeProfitValue.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    if (editable == null) return
                    viewModel.obtainAction(OpenPositionDialogAction.OnTakeProfitTextChanged(tvTakeProfitValue.getNumericValue()))
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            ivStopLossValueDownProfit.setOnClickListener {
                viewModel.obtainAction(OpenPositionDialogAction.OnDecreaseStopLossClicked)
            }
            ivStopLossValueUpProfit.setOnClickListener {
                viewModel.obtainAction(OpenPositionDialogAction.OnIncreaseStopLossClicked)
            }
            tvStopLossClearButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(OpenPositionDialogAction.OnStopLossClearClicked)
                }
            })
            // Same watcher as take-profit, sending OnStopLossTextChanged with the stop-loss
            // field's numeric value.
            tvStopLossValue.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    if (editable == null) return
                    viewModel.obtainAction(OpenPositionDialogAction.OnStopLossTextChanged(tvStopLossValue.getNumericValue()))
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    companion object {
        /**
         * closeOpenPositionClicked receives the position id from ShowClosePositionDialog news.
         * onNonMarketTime and onNonActualData run just before the sheet dismisses itself for those
         * reasons.
         */
        fun newInstance(
            openPositionDialogData: OpenPositionDialogDataModel,
            closeOpenPositionClicked: (Long) -> Unit,
            onNonMarketTime: () -> Unit,
            onNonActualData: () -> Unit,
        ) = OpenPositionDialogFragment()
            .apply {
                this.openPositionDialogData = openPositionDialogData
                this.closeOpenPositionClicked = closeOpenPositionClicked
                this.onNonMarketTime = onNonMarketTime
                this.onNonActualData = onNonActualData
            }
    }
}
