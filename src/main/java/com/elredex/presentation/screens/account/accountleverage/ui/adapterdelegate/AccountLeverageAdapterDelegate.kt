/*
 * Builds a list delegate that inflates one currency-item row for each leverage option. It shows
 * the option's value and a check mark for the selected one, and passes the clicked item to the
 * callback.
 */
package com.elredex.presentation.screens.account.accountleverage.ui.adapterdelegate

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.presentation.screens.account.accountleverage.ui.model.AccountLeverageUiModel
import com.elredex.databinding.CurrencyItemBinding

internal fun accountLeverageAdapterDelegate(onLeverageClicked: (AccountLeverageUiModel) -> Unit = {}) =
    adapterDelegateViewBinding<AccountLeverageUiModel, AccountLeverageUiModel, CurrencyItemBinding>(
        viewBinding = { inflater, parent -> CurrencyItemBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.txLeverage.text = item.leverageValue
            // INVISIBLE keeps the check mark's space, so selecting a row does not shift its
            // layout.
            binding.ivCheck.visibility = if (item.isLeverageSelected) View.VISIBLE else View.INVISIBLE
            // Each bind sets a new listener, so a recycled row reports the item it now shows. By
            // default the callback does nothing.
            binding.root.setOnClickListener { onLeverageClicked(item) }
        }
    }
