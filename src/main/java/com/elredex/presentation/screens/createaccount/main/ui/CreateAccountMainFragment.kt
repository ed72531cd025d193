/*
 * Shows a create-account form whose content comes entirely from a state object, and sends what the
 * user does back to the view model as actions. On view creation it binds the view model to the
 * view lifecycle scope, sends an opening action carrying the navigation arguments and a fragment
 * result read under FRAGMENT_RESULT_KEY, then attaches the listeners. renderState pushes every
 * part of the state into the views, one helper per form section, while renderNews handles one-off
 * events such as going back, snackbars, hiding the keyboard and moving to the next screen. Input
 * flows the other way: text watchers and single-click listeners turn edits and taps into actions.
 */
package com.elredex.presentation.screens.createaccount.main.ui

import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.createaccount.main.mvi.CreateAccountMainAction
import com.elredex.presentation.screens.createaccount.main.mvi.CreateAccountMainNews
import com.elredex.presentation.screens.createaccount.main.mvi.CreateAccountMainState
import com.elredex.databinding.FragmentCreateAccountMainBinding
import fadhil.hakim.trading.R
import fragmentutils.getFragmentResult
import app.ui.hideKeyboard
import app.navigation.navigate
import navigation.popBackStack
import app.ui.listener.OnSingleClickListener
import model.PasswordConditionUiModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.bindPasswordConditions
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import utils.DimensionUtils

class CreateAccountMainFragment :
    BaseFragment<CreateAccountMainViewModel, FragmentCreateAccountMainBinding, CreateAccountMainState, CreateAccountMainNews>(
        FragmentCreateAccountMainBinding::inflate
    ) {

    /**
     * Navigation arguments; only createAccountMainArguments is read, and it is forwarded unchanged
     * in the opening action.
     */
    private val args: CreateAccountMainFragmentArgs by navArgs()
    /**
     * Resolved through Koin and scoped to this fragment; it overrides the view model slot that
     * BaseFragment declares.
     */
    override val viewModel: CreateAccountMainViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scope belongs to the view lifecycle, so it ends when the view is destroyed, not when
        // the fragment is. The bind happens before the first action is sent.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // The opening action carries the arguments plus whatever bundle getFragmentResult returns
        // for FRAGMENT_RESULT_KEY, so the view model decides what to do with a returned result.
        viewModel.obtainAction(
            CreateAccountMainAction.OnScreenOpened(
                data = args.createAccountMainArguments,
                onClickInfoResultBundle = getFragmentResult(FRAGMENT_RESULT_KEY)
            )
        )
        // Listeners are attached only after the opening action. Any text set during rendering
        // before this point therefore reaches no watcher.
        setupUi()
    }

    /**
     * Handles single events that should not be replayed from state. Each branch maps one news type
     * to one UI effect.
     */
    override fun renderNews(news: CreateAccountMainNews) {
        when (news) {
            is CreateAccountMainNews.ComeBack ->
                popBackStack()

            is CreateAccountMainNews.OpenNextScreenAndHidePasswords -> {
                // Assigning a fresh PasswordTransformationMethod masks both password fields before
                // leaving, so returning to this screen shows them hidden. If the binding is
                // already gone, the masking is skipped but navigation below still runs.
                binding?.run {
                    etTradePassword.transformationMethod = PasswordTransformationMethod()
                    etInvestorPassword.transformationMethod = PasswordTransformationMethod()
                }
                // navDirections may be null; in that case the passwords are masked and nothing is
                // navigated.
                news.navDirections?.run { navigate(this) }
            }

            is CreateAccountMainNews.ShowInfo ->
                showSnackbar(
                    message = news.infoMessage,
                    fragment = this,
                    icon = news.icon
                )

            is CreateAccountMainNews.ShowError ->
                showErrorSnackbar(
                    fragment = this,
                    errorMessage = news.errorMessage
                )

            is CreateAccountMainNews.HideKeyboard -> hideKeyboard()
        }
    }

    /**
     * Redraws the whole form from one state object. Every helper returns early when the binding is
     * null, so a state arriving after the view is destroyed does nothing. currencyValue is used
     * twice: as the currency field text and as the balance field's symbol.
     */
    override fun renderState(state: CreateAccountMainState) {
        renderLoader(state.isLoading)
        renderToolbar(state.toolbarTitle)
        renderHeader(state.headerTitle)
        renderButton(state.buttonText)
        renderBonusField(state.needShowBonusField, state.bonusTitle, state.bonusValue)
        renderCurrencyField(
            state.isCurrencyActive, state.currencyTitle, state.currencyDescription,
            state.currencyValue
        )
        renderFixedRateField(
            state.needShowFixedRate, state.fixedRateTitle, state.fixedRateDescription,
            state.fixedRateValue
        )
        renderLeverageField(state.leverageTitle, state.leverageDescription, state.leverageValue)
        renderBalanceField(
            state.needShowBalance, state.balanceTitle, state.balanceDescription,
            state.balanceValue, state.currencyValue, state.balanceErrorText
        )
        renderPhone(
            needShowPhone = state.needShowPhone,
            phone = state.phoneNumber,
            title = state.phoneTitle,
            errorText = state.phoneNumberErrorText
        )
        renderTradingPassword(
            title = state.tradingPasswordTitle,
            hint = state.tradingPasswordHint,
            errorText = state.tradingPasswordErrorText,
            conditions = state.tradingPasswordConditionUiModel,
            needShow = state.needShowTradingPassword
        )
        renderInvestorPassword(
            title = state.investorPasswordTitle,
            hint = state.investorPasswordHint,
            errorText = state.investorPasswordErrorText,
            conditions = state.investorPasswordConditionUiModel,
            needShow = state.needShowInvestorPassword
        )
        renderConfirmationInfo(state.confirmationText, state.needShowConfirmationInfo)
    }

    /**
     * The text is a Spanned so it can carry links; setupUi sets LinkMovementMethod so they respond
     * to taps.
     */
    private fun renderConfirmationInfo(text: Spanned, visible: Boolean) {
        val binding = binding ?: return
        with(binding) {
            tvConfirmationWithBonus.isVisible = visible
            tvConfirmationWithBonus.text = text
        }
    }

    /**
     * Title and value are shown and hidden together from the same flag, so the section never
     * appears half-drawn.
     */
    private fun renderBonusField(
        needShow: Boolean,
        title: String,
        value: String
    ) {
        val binding = binding ?: return
        with(binding) {
            tvBonusTitle.isVisible = needShow
            tvBonusTitle.text = title
            tvBonus.isVisible = needShow
            tvBonus.text = value
        }
    }

    /**
     * Inactive currency gets no trailing arrow, a disabled outline, grey_500 text and isClickable
     * false. That last setting stops the click listener attached in setupUi from reacting while
     * the field is inactive.
     */
    private fun renderCurrencyField(
        isCurrencyActive: Boolean,
        title: String,
        description: String,
        value: String
    ) {
        val binding = binding ?: return
        with(binding) {
            tvCurrencyTitle.text = title
            tvCurrencyDescription.text = description
            tvCurrency.text = value

            // A null drawable clears the end-position arrow instead of keeping the previous one.
            val arrowImageRes =
                if (isCurrencyActive) ContextCompat.getDrawable(
                    tvCurrency.context,
                    R.drawable.ic_arrow_right_grey
                ) else null
            val backgroundRes = ContextCompat.getDrawable(
                tvCurrency.context,
                if (isCurrencyActive) R.drawable.bg_text_view_outline_grey_round_8
                else R.drawable.bg_text_view_outline_grey_round_8_disabled
            )
            val textColorRes = ContextCompat.getColor(
                tvCurrency.context,
                if (isCurrencyActive) R.color.grey_900 else R.color.grey_500
            )

            tvCurrency.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowImageRes, null)
            tvCurrency.background = backgroundRes
            tvCurrency.setTextColor(textColorRes)
            tvCurrency.isClickable = isCurrencyActive
        }
    }

    /**
     * The title, description and value share one visibility flag; the texts are set even when
     * hidden.
     */
    private fun renderFixedRateField(
        needShow: Boolean, title: String,
        description: String,
        value: String
    ) {
        val binding = binding ?: return
        with(binding) {
            tvFixedRateTitle.text = title
            tvFixedRateTitle.isVisible = needShow
            tvFixedRateDescription.text = description
            tvFixedRateDescription.isVisible = needShow
            tvFixedRate.text = value
            tvFixedRate.isVisible = needShow
        }
    }

    /**
     * Has no visibility flag, so the leverage section is always shown.
     */
    private fun renderLeverageField(title: String, description: String, value: String) {
        val binding = binding ?: return
        with(binding) {
            tvLeverageTitle.text = title
            tvLeverageDescription.text = description
            tvLeverage.text = value
        }
    }

    /**
     * Besides text and visibility, this moves the description's top margin depending on the error
     * text, sets the currency prefix of the balance field and may prefill its value.
     */
    private fun renderBalanceField(
        needShowBalance: Boolean,
        balanceTitle: String,
        balanceDescription: String,
        balanceValue: String,
        currencyValue: String,
        tilBalanceError: String
    ) {
        val binding = binding ?: return
        with(binding) {
            tvBalanceTitle.text = balanceTitle
            tvBalanceTitle.isVisible = needShowBalance
            tvBalanceDescription.text = balanceDescription
            tvBalanceDescription.isVisible = needShowBalance
            // Casting requires the parent layout to give this view margin parameters; otherwise
            // this throws ClassCastException.
            val margins = tvBalanceDescription.layoutParams as ViewGroup.MarginLayoutParams
            // A single-space error pulls the description up under the field
            val positivePadding = if (tilBalanceError == " ") {
                // Only a single space selects -15 dp. An empty string and any real error message
                // both take the 4 dp branch. toInt truncates the converted value toward zero.
                DimensionUtils.dpToPx(requireContext(), -15)
            } else {
                DimensionUtils.dpToPx(requireContext(), 4)
            }.toInt()
            // Only the top margin changes; left, right and bottom are kept from the current
            // params.
            margins.setMargins(
                margins.leftMargin, positivePadding,
                margins.rightMargin, margins.bottomMargin
            )
            tvBalanceDescription.layoutParams = margins
            // The symbol is the currency text followed by one space, e.g. "USD" becomes "USD ".
            // refreshText is called so the field redraws with the new symbol.
            etBalance.currencySymbol = "$currencyValue "
            etBalance.refreshText()

            // Prefills only while the field's numeric value is 0.0, so a balance the user typed is
            // not overwritten on each state. For example, balanceValue "1000" with an untouched
            // field is written in, but once the field holds 250 it is left alone. setText fires
            // the balance watcher, which reports the new value back.
            if (balanceValue.isNotEmpty() && etBalance.numericValue == 0.0) {
                etBalance.setText(balanceValue)
            }
            with(tilBalanceLayout) {
                // A single space counts as non-empty, so it enables the error slot just as a real
                // message does.
                isErrorEnabled = tilBalanceError.isNotEmpty()
                error = tilBalanceError
                isVisible = needShowBalance
            }
        }
    }

    /**
     * The phone is copied from state only into an empty field, so later states never replace what
     * the user typed.
     */
    private fun renderPhone(
        needShowPhone: Boolean,
        phone: String,
        title: String,
        errorText: String
    ) {
        val binding = binding ?: return
        with(binding) {
            tvPhoneTitle.text = title
            tvPhoneTitle.isVisible = needShowPhone
            if (phone.isNotEmpty() && etPhone.text.isNullOrEmpty()) {
                // This setText fires the phone watcher once the listeners are attached, sending
                // the prefilled number back as OnPhoneNumberChanged.
                etPhone.setText(phone)
            }
            with(tilPhoneLayout) {
                isErrorEnabled = errorText.isNotEmpty()
                error = errorText
                isVisible = needShowPhone
            }
        }
    }

    /**
     * The conditions panel gets both the condition model and the error text, and is shown or
     * hidden with the rest of the trading password section.
     */
    private fun renderTradingPassword(
        title: String,
        hint: String,
        errorText: String,
        conditions: PasswordConditionUiModel,
        needShow: Boolean
    ) {
        val binding = binding ?: return
        with(binding) {
            tvTradePasswordTitle.text = title
            tvTradePasswordTitle.isVisible = needShow
            // The hint is set on the EditText itself, not on its TextInputLayout wrapper.
            etTradePassword.hint = hint
            with(tilTradePasswordLayout) {
                isErrorEnabled = errorText.isNotEmpty()
                error = errorText
                isVisible = needShow
            }
            tradePasswordConditions.bindPasswordConditions(conditions, errorText)
            tradePasswordConditions.clRootContainer.isVisible = needShow
        }
    }

    /**
     * Same structure as the trading password section, applied to the investor password views.
     */
    private fun renderInvestorPassword(
        title: String,
        hint: String,
        errorText: String,
        conditions: PasswordConditionUiModel,
        needShow: Boolean
    ) {
        val binding = binding ?: return
        with(binding) {
            tvInvestorPasswordTitle.text = title
            tvInvestorPasswordTitle.isVisible = needShow
            etInvestorPassword.hint = hint
            with(tilInvestorPasswordLayout) {
                isErrorEnabled = errorText.isNotEmpty()
                error = errorText
                isVisible = needShow
            }
            investorPasswordConditions.bindPasswordConditions(conditions, errorText)
            investorPasswordConditions.clRootContainer.isVisible = needShow
        }
    }

    /**
     * Sets only the title text; the icon and back handler are set once in setupUi.
     */
    private fun renderToolbar(title: String) {
        val binding = binding ?: return
        binding.toolbar.tvTitle.text = title
    }

    private fun renderHeader(title: String) {
        val binding = binding ?: return
        binding.tvHeader.text = title
    }

    private fun renderButton(text: String) {
        val binding = binding ?: return
        binding.tvCreateAccount.text = text
    }

    /**
     * Runs once per view. If the binding is null here, no listeners are attached at all and the
     * form sends no input actions.
     */
    private fun setupUi() {
        val binding = binding ?: return
        with(binding) {
            // Back taps go through the view model as OnBackPressed rather than popping directly;
            // the view model answers with ComeBack news.
            toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.toolbar.setNavigationOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(CreateAccountMainAction.OnBackPressed)
                }
            })

            // Without LinkMovementMethod, link spans in the confirmation text would display but
            // not react to taps.
            tvConfirmationWithBonus.movementMethod = LinkMovementMethod.getInstance()
            // OnSingleClickListener wraps each tap handler; the currency, fixed rate and leverage
            // taps only report the click to the view model.
            tvCurrency.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(CreateAccountMainAction.OnCurrencyClicked)
                }
            })
            tvFixedRate.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(CreateAccountMainAction.OnFixedRateClicked)
                }
            })
            tvLeverage.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(CreateAccountMainAction.OnLeverageClicked)
                }
            })
            // Only afterTextChanged does work: it sends the full current text after every edit, so
            // the view model always holds the latest password.
            etTradePassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        viewModel.obtainAction(CreateAccountMainAction.OnTradingPasswordChanged(it.toString()))
                    }
                }
            })

            // Mirrors the trading password watcher for the investor password field.
            etInvestorPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        viewModel.obtainAction(CreateAccountMainAction.OnInvestorPasswordChanged(it.toString()))
                    }
                }
            })

            // Fires for user edits and for the prefill setText in renderBalanceField alike.
            etBalance.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        // Sends the field's value property rather than the editable's text, which
                        // can include the currency prefix.
                        viewModel.obtainAction(CreateAccountMainAction.OnBalanceChanged(etBalance.value))
                    }
                }
            })

            // Reports the whole phone string after each change, including the prefill from
            // renderPhone.
            etPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        viewModel.obtainAction(CreateAccountMainAction.OnPhoneNumberChanged(it.toString()))
                    }
                }
            })

            // The create action reads the passwords and phone straight from the fields at tap
            // time, with null text turned into an empty string. The balance is not passed here;
            // the view model gets it only through OnBalanceChanged.
            tvCreateAccount.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(
                        CreateAccountMainAction.OnCreateClicked(
                            tradingPassword = etTradePassword.text?.toString().orEmpty(),
                            investorPassword = etInvestorPassword.text?.toString().orEmpty(),
                            phone = etPhone.text?.toString().orEmpty()
                        )
                    )
                }
            })
        }
    }


    companion object {
        /**
         * Fully qualified string used as the key for getFragmentResult in onViewCreated; the same
         * string must be used where that result is set.
         */
        const val FRAGMENT_RESULT_KEY =
            "com.elredex.presentation.screens.createaccount.main.ui.CreateAccountMainFragment.FRAGMENT_RESULT_KEY"
    }
}
