/*
 * Builds a list adapter delegate that draws each LeverageUiModel into a CurrencyItemBinding row.
 * The row shows the value as a ratio and a check mark for the selected entry. A tap passes the
 * row's model to the caller's callback, which does nothing by default.
 */
package com.elredex.presentation.screens.createaccount.leverage.ui.adapterdelegate

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageUiModel
import com.elredex.databinding.CurrencyItemBinding
import android.view.View

fun leverageAdapterDelegate(onLeverageClicked: (LeverageUiModel) -> Unit = {}) =
    adapterDelegateViewBinding<LeverageUiModel, LeverageUiModel, CurrencyItemBinding>(
        {layoutInflater,root->CurrencyItemBinding.inflate(layoutInflater,root,false)}
    ){
        bind {
            // A leverageValue of "100" is shown as "1:100".
            binding.tvCurrency.text = "1:${item.leverageValue}"
            // INVISIBLE keeps the check mark's layout space whether or not it is shown.
            binding.ivCheck.visibility = if (item.isLeverageSelected) View.VISIBLE else View.INVISIBLE
            // The listener is reset on every bind, so a recycled row reports its current item.
            binding.root.setOnClickListener {
                onLeverageClicked(item)
            }
        }
    }
