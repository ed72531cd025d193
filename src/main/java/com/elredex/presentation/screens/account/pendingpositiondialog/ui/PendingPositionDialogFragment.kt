/*
 * Shows one pending position in a full-height bottom sheet where the user edits the stop-limit
 * price, order price, take profit and stop loss, and can close the position or confirm or cancel
 * changes. newInstance stores the position data and three callbacks, onCreateDialog builds the
 * sheet and pins a separately inflated button bar to its bottom, and onViewCreated binds the view
 * model, sends OnScreenOpened and wires the listeners. User input leaves as
 * PendingPositionDialogAction values through viewModel.obtainAction; lasting UI comes back through
 * renderState and one-off events through renderNews. The button bar is not part of the binding, so
 * it is reached through buttonView with findViewById, and updateButtonsHeight keeps the sheet's
 * bottom margin equal to the bar's height.
 */
package com.elredex.presentation.screens.account.pendingpositiondialog.ui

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
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elredex.presentation.base.basefunctionalfragment.BaseBottomSheetDialogFragment
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel
import com.elredex.presentation.screens.account.pendingpositiondialog.mvi.PendingPositionDialogAction
import com.elredex.presentation.screens.account.pendingpositiondialog.mvi.PendingPositionDialogNews
import com.elredex.presentation.screens.account.pendingpositiondialog.mvi.PendingPositionDialogState
import com.elredex.presentation.screens.account.pendingpositiondialog.ui.model.PendingPositionDialogDataModel
import com.elredex.databinding.FragmentPendingPositionDialogBinding
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import coil.decode.SvgDecoder

/**
 * The generic arguments tie the base class to this view model, to the binding produced by
 * FragmentPendingPositionDialogBinding::inflate, and to the state and news types that renderState
 * and renderNews receive.
 */
class PendingPositionDialogFragment :
    BaseBottomSheetDialogFragment<PendingPositionDialogViewModel, FragmentPendingPositionDialogBinding, PendingPositionDialogState,
        PendingPositionDialogNews>(FragmentPendingPositionDialogBinding::inflate) {

    /**
     * Koin's viewModel delegate is lazy, so the view model is resolved on first access, which is
     * the bind call in onViewCreated.
     */
    override val viewModel: PendingPositionDialogViewModel by viewModel()
    /**
     * These four fields are set only by newInstance. An instance created any other way dismisses
     * itself in onViewCreated, before it reads one of them.
     */
    private lateinit var pendingPositionDialogData: PendingPositionDialogDataModel
    private lateinit var closePendingPositionClicked: (Long) -> Unit
    private lateinit var onNonMarketTime: () -> Unit
    private lateinit var onNonActualData: () -> Unit
    /**
     * Inflated once in onCreateDialog and added to the sheet container when the dialog shows;
     * setupUi, renderButton and updateButtonsHeight all read it, so none of them may run before
     * onCreateDialog.
     */
    private lateinit var buttonView: View
    /**
     * Kept from onCreateDialog so updateButtonsHeight can look up the sheet's coordinator and
     * container views on every call.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog that has not been created yet, so it is applied here,
        // before onCreateDialog builds the sheet with the rounded-background theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetWithRoundBgTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast requires the base class to return a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        bottomSheetDialog.behavior
            .apply {
                // Uses the whole system display height in pixels, so a 2400-pixel-tall screen
                // gives a peek height of 2400 and the sheet opens at full height.
                peekHeight = Resources.getSystem().displayMetrics.heightPixels
                state = 3
            }

        // Inflated with no parent, so the layout params from the XML root are dropped; the show
        // listener below supplies full-width, wrap-height params before attaching it.
        buttonView = bottomSheetDialog.layoutInflater.inflate(R.layout.view_pending_position_buttons, null)

        // The bar is attached when the dialog shows; if the container id is not found, the safe
        // call below skips addView and the bar is not shown.
        bottomSheetDialog.setOnShowListener { dialog ->
            val container = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.container)

            // Pin the button view to the bottom of the sheet container
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            }

            buttonView.layoutParams = params
            container?.addView(buttonView)

            // Measures the bar right after it is attached so its height becomes the coordinator's
            // bottom margin from the first frame.
            updateButtonsHeight()
        }

        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips bind, OnScreenOpened and listener setup, so no action is ever sent
        // for a position that was never supplied.
        if (!::pendingPositionDialogData.isInitialized) {
            dismiss()
            return
        }
        // The scope passed is the view's lifecycle scope, which is cancelled when the view is
        // destroyed rather than when the fragment is.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // Hands the data given to newInstance to the view model as the first action of this
        // screen.
        viewModel.obtainAction(PendingPositionDialogAction.OnScreenOpened(pendingPositionDialogData))
        // Listeners are attached after the view model is bound and the opening action is sent, so
        // every action they send goes to a bound view model.
        setupUi()
    }

    /**
     * Handles one-off events. Both close-due events call their callback first and then dismiss();
     * ShowDeletePositionDialog only forwards the position id to the caller and leaves the sheet
     * open.
     */
    override fun renderNews(news: PendingPositionDialogNews) {
        when (news) {
            is PendingPositionDialogNews.ShowDeletePositionDialog -> {
                closePendingPositionClicked(news.positionId)
            }
            is PendingPositionDialogNews.UpdateStopLimitPrice -> {
                renderStopLimitPriceValues(news.stopLimitPriceValue, news.stopLimitPriceDigits)
            }
            is PendingPositionDialogNews.UpdateOrderPrice -> {
                renderOrderPriceValues(news.orderPriceValue, news.orderPriceDigits)
            }
            is PendingPositionDialogNews.UpdateTakeProfit -> {
                renderTakeProfitValues(
                    takeProfitValue = news.takeProfitValue,
                    takeProfitDigits = news.takeProfitDigits,
                    isClearButtonVisible = news.isClearButtonVisible
                )
            }

            is PendingPositionDialogNews.UpdateStopLoss -> {
                renderStopLossValues(
                    stopLossValue = news.stopLossValue,
                    stopLossDigits = news.stopLossDigits,
                    isClearButtonVisible = news.isClearButtonVisible
                )
            }

            is PendingPositionDialogNews.UpdateTradeValue -> {
                // Each setText in the render*Values methods fires that field's TextWatcher, which
                // sends a TextChanged action back. With a needUpdate flag false, only the digit
                // count is applied and the field's text, and so its watcher, is left untouched.
                renderStopLimitPriceValues(
                    stopLimitPriceValue = news.stopLimitPriceValue,
                    stopLimitPriceDigits = news.stopLimitPriceDigits,
                    needUpdate = news.needUpdateStopLimitPrice
                )
                renderOrderPriceValues(
                    orderPriceValue = news.orderPriceValue,
                    orderPriceDigits = news.orderPriceDigits,
                    needUpdate = news.needUpdateOrderPrice
                )
                renderTakeProfitValues(
                    takeProfitValue = news.takeProfitValue,
                    takeProfitDigits = news.takeProfitDigits,
                    isClearButtonVisible = news.isTakeProfitClearButtonVisible,
                    needUpdate = news.needUpdateTakeProfit
                )
                renderStopLossValues(
                    stopLossValue = news.stopLossValue,
                    stopLossDigits = news.stopLossDigits,
                    isClearButtonVisible = news.isStopLossClearButtonVisible,
                    needUpdate = news.needUpdateStopLoss
                )
            }

            is PendingPositionDialogNews.ShowInfo -> {
                showSnackbar(
                    news.icon,
                    this@PendingPositionDialogFragment,
                    news.infoMessage
                )
            }

            is PendingPositionDialogNews.ShowError -> {
                showErrorSnackbar(this@PendingPositionDialogFragment, news.errorMessage)
            }

            is PendingPositionDialogNews.CloseDialogDueNonActualData -> {
                // The caller is notified before the sheet is dismissed.
                onNonActualData()
                dismiss()
            }

            is PendingPositionDialogNews.CloseDialogDueNonMarketTime -> {
                onNonMarketTime()
                dismiss()
            }

            is PendingPositionDialogNews.ClosePositionDialog -> {
                dismiss()
            }
        }
    }

    /**
     * Redraws labels, enablement and buttons from the whole state on each call. The four editable
     * values are never set here; they change only through the Update* news, so a state emission
     * does not replace what the user is typing.
     */
    override fun renderState(state: PendingPositionDialogState) = with(state) {
        renderPositionData(
            positionIdValue = state.positionIdValue,
            item = state.pendingPositionHeaderData,
        )

        // Shows the order's placing time label and value.
        renderTimeBlock(
            placingTimeLabel = state.placingTimeLabel,
            placingTimeValue = state.placingTimeValue,
        )

        renderStopLimitPriceLabels(
            stopLimitPriceLabel = state.stopLimitPriceLabel,
            needEnable = state.needEnableStopLimitPrice,
            needShowStopLimitBlock = state.needShowStopLimitBlock,
            tradeValueHint = state.tradeValueHint,
        )

        renderOrderPriceLabels(
            orderPriceLabel = state.orderPriceLabel,
            needEnable = state.needEnableOrderPrice,
            tradeValueHint = state.tradeValueHint,
        )

        renderTakeProfitLabels(
            takeProfitLabel = state.takeProfitLabel,
            needEnable = state.needEnableTakeProfit,
            takeProfitHint = state.tradeValueHint,
            takeProfitLabelPrice = state.priceLabel,
            takeProfitClearLabel = state.clearButtonLabel,
            takeProfitClearButton = state.isTakeProfitClearButtonVisible,
        )

        renderStopLossLabels(
            stopLossLabel = state.stopLossLabel,
            needEnable = state.needEnableStopLoss,
            stopLossHint = state.tradeValueHint,
            stopLossLabelPrice = state.priceLabel,
            stopLossClearLabel = state.clearButtonLabel,
            stopLossClearButton = state.isStopLossClearButtonVisible,
        )

        // Runs last so the bar's labels and visibility are final before renderButton re-measures
        // its height.
        renderButton(
            needShowNonMarketTime = state.needShowNonMarketTime,
            needShowCancelConfirmButtons = state.needShowCancelConfirmButtons,
            needShowLoaderOfModify = state.needShowLoaderOfModify,
            closeLabel = state.closeButtonLabel,
            cancelLabel = state.cancelButtonLabel,
            confirmLabel = state.confirmButtonLabel,
            nonMarketTimeLabel = state.nonMarketTimeLabel,
        )
    }

    /**
     * The three bar buttons are wired before the binding null check, so they get listeners even
     * when binding is null. Steppers and clear buttons only send actions; none of them edits a
     * field directly.
     */
    private fun setupUi() {
        // The !! throws NullPointerException if the bar layout lacks this id.
        buttonView.findViewById<AppCompatTextView>(R.id.tvClosePosition)!!
            .setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(PendingPositionDialogAction.OnClosePendingPositionClicked)
                }
            })

        buttonView.findViewById<AppCompatTextView>(R.id.tvCancelChanges)!!
            .setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(PendingPositionDialogAction.OnCancelPositionChangesClicked)
                }
            })

        buttonView.findViewById<ConstraintLayout>(R.id.clConfirmButtonContainer)!!
            .setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(PendingPositionDialogAction.OnConfirmPositionChangesClicked)
                }
            })

        // Without a binding the field listeners are not attached and setupUi ends here.
        with(binding ?: return) {
            // Lock dragging of the position header
            positionHeader.swipeLayout.apply {
                setLockDrag(true)
            }

            ivStopLimitPriceValueDownProfit.setOnClickListener {
                viewModel.obtainAction(PendingPositionDialogAction.OnDecreaseStopLimitPriceClicked)
            }

            ivStopLimitPriceValueUpProfit.setOnClickListener {
                viewModel.obtainAction(PendingPositionDialogAction.OnIncreaseStopLimitPriceClicked)
            }


            // afterTextChanged fires for user typing and for setText calls from
            // renderStopLimitPriceValues alike, so both are reported to the view model as
            // OnStopLimitPriceTextChanged with the field's numeric value.
            tvStopLimitPriceValue.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(text: Editable?) {
                        // Editable is nullable in the TextWatcher signature; a null callback sends
                        // nothing.
                        if (text != null) {
                            viewModel.obtainAction(
                                PendingPositionDialogAction.OnStopLimitPriceTextChanged(tvStopLimitPriceValue.getNumericValue())
                            )
                        }
                    }
                }
            )

            ivOrderPriceValueDownProfit.setOnClickListener {
                viewModel.obtainAction(PendingPositionDialogAction.OnDecreaseOrderPriceClicked)
            }

            ivOrderPriceValueUpProfit.setOnClickListener {
                viewModel.obtainAction(PendingPositionDialogAction.OnIncreaseOrderPriceClicked)
            }

            // Same pattern as the stop-limit field: each text change, typed or set from news,
            // becomes an OnOrderPriceTextChanged action.
            tvOrderPriceValue.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(text: Editable?) {
                        if (text != null) {
                            viewModel.obtainAction(PendingPositionDialogAction.OnOrderPriceTextChanged(tvOrderPriceValue.getNumericValue()))
                        }
                    }
                }
            )

            ivTakeProfitValueDownProfit.setOnClickListener {
                viewModel.obtainAction(PendingPositionDialogAction.OnDecreaseTakeProfitClicked)
            }

            ivTakeProfitValueUpProfit.setOnClickListener {
                viewModel.obtainAction(PendingPositionDialogAction.OnIncreaseTakeProfitClicked)
            }

            // Only the action is sent; the field text and the clear button's visibility change
            // when the view model answers with new values.
            tvTakeProfitClearButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(PendingPositionDialogAction.OnTakeProfitClearClicked)
                }
            })

            // Reports each take-profit text change as OnTakeProfitTextChanged, including changes
            // made by renderTakeProfitValues.
            tvTakeProfitValue.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(text: Editable?) {
                        if (text != null) {
                            viewModel.obtainAction(PendingPositionDialogAction.OnTakeProfitTextChanged(tvTakeProfitValue.getNumericValue()))
                        }
                    }
                }
            )

            ivStopLossValueDownProfit.setOnClickListener {
                viewModel.obtainAction(PendingPositionDialogAction.OnDecreaseStopLossClicked)
            }

            ivStopLossValueUpProfit.setOnClickListener {
                viewModel.obtainAction(PendingPositionDialogAction.OnIncreaseStopLossClicked)
            }

            // Like the take-profit clear button, this sends the action and leaves the field as it
            // is.
            tvStopLossClearButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(PendingPositionDialogAction.OnStopLossClearClicked)
                }
            })

            // Reports each stop-loss text change as OnStopLossTextChanged, including changes made
            // by renderStopLossValues.
            tvStopLossValue.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(text: Editable?) {
                        if (text != null) {
                            viewModel.obtainAction(
                                PendingPositionDialogAction.OnStopLossTextChanged(
                                    tvStopLossValue.getNumericValue()
                                )
                            )
                        }
                    }
                })
        }
    }

    /**
     * Reads the bar through buttonView, not binding, so it runs even when binding is null. Each
     * nullable flag is three-state: true and false switch the layout, and null keeps whatever the
     * previous call left.
     */
    private fun renderButton(
        needShowNonMarketTime: Boolean?,
        needShowCancelConfirmButtons: Boolean?,
        needShowLoaderOfModify: Boolean,
        closeLabel: String,
        cancelLabel: String,
        confirmLabel: String,
        nonMarketTimeLabel: String,
    ) {
        val llRoot = buttonView.findViewById<ConstraintLayout>(R.id.llRoot)!!
        val llNonMarketTimeRoot = buttonView.findViewById<LinearLayout>(R.id.llNonMarketTimeRoot)!!
        val clButtonsContainer = buttonView.findViewById<ConstraintLayout>(R.id.clButtonsContainer)!!

        // true shows the non-market-time message on a grey_200 background and hides the buttons;
        // false does the reverse on grey_100. Example: a state with needShowNonMarketTime null
        // after one with true keeps the message visible.
        when (needShowNonMarketTime) {
            true -> {
                llRoot.background = ResourcesCompat.getDrawable(resources, R.color.grey_200, null)
                clButtonsContainer.visibility = View.GONE
                llNonMarketTimeRoot.visibility = View.VISIBLE
            }

            false -> {
                llRoot.background = ResourcesCompat.getDrawable(resources, R.color.grey_100, null)
                llNonMarketTimeRoot.visibility = View.GONE
                clButtonsContainer.visibility = View.VISIBLE
            }

            null -> {}
        }

        // The labels are set on every call, whether or not their views are currently visible.
        val tvNonMarketTime = buttonView.findViewById<AppCompatTextView>(R.id.tvNonMarketTime)!!
        tvNonMarketTime.text = nonMarketTimeLabel

        val tvCancelChanges = buttonView.findViewById<AppCompatTextView>(R.id.tvCancelChanges)!!
        tvCancelChanges.text = cancelLabel

        val tvConfirmChanges = buttonView.findViewById<AppCompatTextView>(R.id.tvConfirmChanges)!!
        tvConfirmChanges.text = confirmLabel

        val tvClosePosition = buttonView.findViewById<AppCompatTextView>(R.id.tvClosePosition)!!

        val clConfirmButtonContainer = buttonView.findViewById<ConstraintLayout>(R.id.clConfirmButtonContainer)!!
        val clockProgressBar = buttonView.findViewById<ProgressBar>(R.id.confirmProgressBar)!!

        // Swaps the single close button for the cancel and confirm pair. Example: true hides
        // tvClosePosition and shows both tvCancelChanges and clConfirmButtonContainer; null
        // changes none of the three.
        when (needShowCancelConfirmButtons) {
            true -> {
                tvClosePosition.visibility = View.GONE

                tvCancelChanges.visibility = View.VISIBLE
                clConfirmButtonContainer.visibility = View.VISIBLE
            }

            false -> {
                tvCancelChanges.visibility = View.GONE
                clConfirmButtonContainer.visibility = View.GONE

                tvClosePosition.visibility = View.VISIBLE
            }

            null -> {}
        }
        // While a modify request is loading, cancel and confirm are disabled, made non-clickable
        // and faded to half opacity; the close button is not affected.
        tvCancelChanges.isEnabled = !needShowLoaderOfModify
        tvCancelChanges.alpha = if (needShowLoaderOfModify) 0.5F else 1F
        tvCancelChanges.isClickable = !needShowLoaderOfModify
        clConfirmButtonContainer.isEnabled = !needShowLoaderOfModify
        clConfirmButtonContainer.alpha = if (needShowLoaderOfModify) 0.5F else 1F
        clConfirmButtonContainer.isClickable = !needShowLoaderOfModify

        // The progress bar follows the same flag, so it shows only while cancel and confirm are
        // disabled.
        clockProgressBar.visibility = if (needShowLoaderOfModify) View.VISIBLE else View.GONE

        tvClosePosition.text = closeLabel
        // Visibility changes above alter the bar's height, so the sheet's bottom margin is
        // recomputed after each render.
        updateButtonsHeight()
    }


    /**
     * Fills the position number and the header row; item colours are resource ids resolved against
     * each view's own context.
     */
    private fun renderPositionData(positionIdValue: String, item: AccountPositionsItemUiModel) {
        with(binding ?: return) {
            tvPositionNumber.text = positionIdValue
            positionHeader.apply {
                tvPositionName.text = item.positionName
                // Both the position icon and the fallback icon go through Coil with an SVG
                // decoder; the bundled drawable is used only if the fallback URL also fails.
                ivPositionIcon.load(item.positionIconUrl) {
                    decoderFactory { result, options, _ -> SvgDecoder(result.source, options) }
                    listener(object : ImageRequest.Listener {
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            // Fall back to the default icon url when the position icon can't be loaded
                            ivPositionIcon.load(item.positionIconDefaultUrl) {
                                decoderFactory { sourceResult, options, _ -> SvgDecoder(sourceResult.source, options) }
                                error(R.drawable.ic_default_instrumants_icon)
                            }
                        }
                    })
                }

                // Each tag is hidden or shown by its flag, but its text and colours are set either
                // way.
                tvTakeProfit.visibility = if (item.isTakeProfitVisible) View.VISIBLE else View.GONE
                tvTakeProfit.text = item.takeProfitLabel
                tvTakeProfit.setTextColor(ContextCompat.getColor(tvTakeProfit.context, item.takeProfitLabelColorId))
                tvTakeProfit.backgroundTintList =
                    ContextCompat.getColorStateList(tvTakeProfit.context, item.takeProfitBackgroundColorId)

                tvStopLoss.visibility = if (item.isStopLossVisible) View.VISIBLE else View.GONE
                tvStopLoss.text = item.stopLossLabel
                tvStopLoss.setTextColor(ContextCompat.getColor(tvStopLoss.context, item.stopLossLabelColorId))
                tvStopLoss.backgroundTintList =
                    ContextCompat.getColorStateList(tvStopLoss.context, item.stopLossBackgroundColorId)

                tvPositionVector.text = item.positionVectorOfPositionLabel
                // An empty profit string hides the profit view; any other value shows it.
                tvPositionProfit.visibility = if (item.positionProfitValue.isNotEmpty()) View.VISIBLE else View.GONE
                tvPositionProfit.text = item.positionProfitValue
                tvPositionProfit.setTextColor(ContextCompat.getColor(tvPositionProfit.context, item.positionProfitColorId))
                tvPositionPrice.text = item.positionPriceValue
            }
        }
    }

    private fun renderTimeBlock(placingTimeLabel: String, placingTimeValue: String) {
        with(binding ?: return) {
            tvPlacingTimeTitle.text = placingTimeLabel
            tvPlacingTimeValue.text = placingTimeValue
        }
    }

    /**
     * Sets the order price title and hint, then enables or disables the two steppers and the field
     * together.
     */
    private fun renderOrderPriceLabels(orderPriceLabel: String, needEnable: Boolean, tradeValueHint: String) {
        with(binding ?: return) {
            tvOrderPriceTitle.text = orderPriceLabel

            // renderState passes the same tradeValueHint as the hint for all four editable fields.
            tvOrderPriceValue.hint = tradeValueHint

            // Each control gets the same three settings: enabled state, full or half opacity, and
            // clickability. Example: needEnable false gives 0.5 alpha and no clicks.
            ivOrderPriceValueDownProfit.isEnabled = needEnable
            ivOrderPriceValueDownProfit.alpha = if (needEnable) 1F else 0.5F
            ivOrderPriceValueDownProfit.isClickable = needEnable

            tvOrderPriceValue.isEnabled = needEnable
            tvOrderPriceValue.alpha = if (needEnable) 1F else 0.5F
            tvOrderPriceValue.isClickable = needEnable

            ivOrderPriceValueUpProfit.isEnabled = needEnable
            ivOrderPriceValueUpProfit.alpha = if (needEnable) 1F else 0.5F
            ivOrderPriceValueUpProfit.isClickable = needEnable
        }
    }


    /**
     * needUpdate defaults to true, so the single-field Update* news always replaces the text,
     * while UpdateTradeValue passes its own flag.
     */
    private fun renderOrderPriceValues(orderPriceValue: String, orderPriceDigits: Int, needUpdate: Boolean = true) {
        with(binding ?: return) {
            // The digit count is applied even when the text is kept, so the field's precision
            // follows the latest news.
            tvOrderPriceValue.setPriceDigits(orderPriceDigits)
            if (needUpdate) tvOrderPriceValue.setText(orderPriceValue)
        }
    }


    /**
     * Same enable pattern as the order price block, plus whole-block visibility.
     */
    private fun renderStopLimitPriceLabels(
        stopLimitPriceLabel: String,
        needEnable: Boolean,
        needShowStopLimitBlock: Boolean,
        tradeValueHint: String,
    ) {
        with(binding ?: return) {
            // With needShowStopLimitBlock false the title and value container are hidden, but
            // title, hint and enablement are still written so they are current if the block is
            // shown later.
            tvStopLimitPriceTitle.visibility = if (needShowStopLimitBlock) View.VISIBLE else View.GONE
            clStopLimitPriceValueContainer.visibility = if (needShowStopLimitBlock) View.VISIBLE else View.GONE

            tvStopLimitPriceTitle.text = stopLimitPriceLabel
            tvStopLimitPriceValue.hint = tradeValueHint

            ivStopLimitPriceValueDownProfit.isEnabled = needEnable
            ivStopLimitPriceValueDownProfit.alpha = if (needEnable) 1F else 0.5F
            ivStopLimitPriceValueDownProfit.isClickable = needEnable

            tvStopLimitPriceValue.isEnabled = needEnable
            tvStopLimitPriceValue.alpha = if (needEnable) 1F else 0.5F
            tvStopLimitPriceValue.isClickable = needEnable

            ivStopLimitPriceValueUpProfit.isEnabled = needEnable
            ivStopLimitPriceValueUpProfit.alpha = if (needEnable) 1F else 0.5F
            ivStopLimitPriceValueUpProfit.isClickable = needEnable
        }
    }


    /**
     * Same rule as renderOrderPriceValues: digits always, text only when needUpdate is true.
     */
    private fun renderStopLimitPriceValues(stopLimitPriceValue: String, stopLimitPriceDigits: Int, needUpdate: Boolean = true) {
        with(binding ?: return) {
            tvStopLimitPriceValue.setPriceDigits(stopLimitPriceDigits)
            if (needUpdate) tvStopLimitPriceValue.setText(stopLimitPriceValue)
        }
    }


    private fun renderTakeProfitLabels(
        takeProfitLabel: String,
        needEnable: Boolean,
        takeProfitHint: String,
        takeProfitLabelPrice: String,
        takeProfitClearLabel: String,
        takeProfitClearButton: Boolean,
    ) {
        with(binding ?: return) {
            tvTakeProfitTitle.text = takeProfitLabel

            tvTakeProfitValue.hint = takeProfitHint

            tvTakeProfitPriceButton.text = takeProfitLabelPrice

            tvTakeProfitClearButton.text = takeProfitClearLabel
            // Clear-button visibility is also set by renderTakeProfitValues; the later of the two
            // calls decides what is shown.
            tvTakeProfitClearButton.visibility = if (takeProfitClearButton) View.VISIBLE else View.GONE

            ivTakeProfitValueDownProfit.isEnabled = needEnable
            ivTakeProfitValueDownProfit.alpha = if (needEnable) 1F else 0.5F
            ivTakeProfitValueDownProfit.isClickable = needEnable

            tvTakeProfitValue.isEnabled = needEnable
            tvTakeProfitValue.alpha = if (needEnable) 1F else 0.5F
            tvTakeProfitValue.isClickable = needEnable

            ivTakeProfitValueUpProfit.isEnabled = needEnable
            ivTakeProfitValueUpProfit.alpha = if (needEnable) 1F else 0.5F
            ivTakeProfitValueUpProfit.isClickable = needEnable

            // The price button follows the same enable flag and half-opacity rule as the steppers
            // and the field.
            tvTakeProfitPriceButton.isEnabled = needEnable
            tvTakeProfitPriceButton.alpha = if (!needEnable) 0.5F else 1F
        }
    }


    /**
     * With needUpdate false neither the text nor the clear button changes, so only the digit count
     * is updated.
     */
    private fun renderTakeProfitValues(takeProfitValue: String, takeProfitDigits: Int, isClearButtonVisible: Boolean, needUpdate: Boolean = true) {
        with(binding ?: return) {
            tvTakeProfitValue.setPriceDigits(takeProfitDigits)
            if (needUpdate) {
                tvTakeProfitValue.setText(takeProfitValue)
                tvTakeProfitClearButton.visibility = if (isClearButtonVisible) View.VISIBLE else View.GONE
            }
        }
    }


    /**
     * Same layout rules as the take-profit labels, applied to the stop-loss controls.
     */
    private fun renderStopLossLabels(
        stopLossLabel: String,
        needEnable: Boolean,
        stopLossHint: String,
        stopLossLabelPrice: String,
        stopLossClearLabel: String,
        stopLossClearButton: Boolean,
    ) {
        with(binding ?: return) {
            tvStopLossTitle.text = stopLossLabel

            tvStopLossValue.hint = stopLossHint

            tvStopLossPriceButton.text = stopLossLabelPrice

            tvStopLossClearButton.text = stopLossClearLabel
            // As with take profit, renderStopLossValues may later override this visibility.
            tvStopLossClearButton.visibility = if (stopLossClearButton) View.VISIBLE else View.GONE

            ivStopLossValueDownProfit.isEnabled = needEnable
            ivStopLossValueDownProfit.alpha = if (needEnable) 1F else 0.5F
            ivStopLossValueDownProfit.isClickable = needEnable

            tvStopLossValue.isEnabled = needEnable
            tvStopLossValue.alpha = if (needEnable) 1F else 0.5F
            tvStopLossValue.isClickable = needEnable

            ivStopLossValueUpProfit.isEnabled = needEnable
            ivStopLossValueUpProfit.alpha = if (needEnable) 1F else 0.5F
            ivStopLossValueUpProfit.isClickable = needEnable

            tvStopLossPriceButton.isEnabled = needEnable
            tvStopLossPriceButton.alpha = if (!needEnable) 0.5F else 1F
        }
    }


    /**
     * With needUpdate false only the digit count changes; text and clear button stay as they are.
     */
    private fun renderStopLossValues(stopLossValue: String, stopLossDigits: Int, isClearButtonVisible: Boolean, needUpdate: Boolean = true) {
        with(binding ?: return) {
            tvStopLossValue.setPriceDigits(stopLossDigits)
            if (needUpdate) {
                tvStopLossValue.setText(stopLossValue)
                tvStopLossClearButton.visibility = if (isClearButtonVisible) View.VISIBLE else View.GONE
            }
        }
    }

    // Keeps the sheet content above the pinned buttons by their measured height
    private fun updateButtonsHeight() {
        // Both lookups go through the stored dialog, so this works from render calls as well as
        // from the show listener.
        val coordinator = bottomSheetDialog.findViewById<CoordinatorLayout>(R.id.coordinator)
        val container = bottomSheetDialog.findViewById<FrameLayout>(R.id.container)

        // Posting defers the read until after the pending layout pass, so measuredHeight reflects
        // the bar's current content rather than zero or a stale value.
        buttonView.post {
            val linContainer = coordinator?.layoutParams as ViewGroup.MarginLayoutParams
            // Example: a bar measured at 180 pixels gives the coordinator a 180-pixel bottom
            // margin, so sheet content ends where the bar begins.
            linContainer.bottomMargin = buttonView.measuredHeight
            container?.requestLayout()
        }
    }

    companion object {
        /**
         * Builds the fragment and sets the data and callbacks as plain fields through apply; they
         * are not put into the fragment's arguments.
         */
        fun newInstance(
            pendingPositionDialogData: PendingPositionDialogDataModel,
            closePendingPositionClicked: (Long) -> Unit,
            onNonMarketTime: () -> Unit,
            onNonActualData: () -> Unit,
        ): PendingPositionDialogFragment {
            return PendingPositionDialogFragment().apply {
                this.pendingPositionDialogData = pendingPositionDialogData
                this.closePendingPositionClicked = closePendingPositionClicked
                this.onNonMarketTime = onNonMarketTime
                this.onNonActualData = onNonActualData
            }
        }
    }
}
