/*
 * Builds a list-row adapter delegate that inflates ItemAccountsBinding for each
 * AccountDataUiModel, fills its views from the model and passes the row's account id to the
 * caller's callback on tap.
 */
package com.elredex.presentation.screens.account.accountsdialog.ui.slides.adapterdelegate

import app.network.response.ApiResponseMapper
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountDataUiModel
import com.elredex.databinding.ItemAccountsBinding
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

fun accountAdapterDelegate(
    onAccountClicked: (accountId: String) -> Unit = {}
) = adapterDelegateViewBinding<AccountDataUiModel, AccountDataUiModel, ItemAccountsBinding>(
    { layoutInflater, root -> ItemAccountsBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        // isInvisible keeps the check mark's space when hidden, so selected and unselected rows
        // stay aligned.
        binding.ivCheck.isInvisible = !item.isSelectedAccount
        binding.tvAccountNumber.text = item.accountNumber
        with(binding.tvAccountServerType) {
            text = item.serverType
            backgroundTintList = ContextCompat.getColorStateList(context, item.serverTypeBackgroundColor)
            setTextColor(ContextCompat.getColor(context, item.serverTypeTextColor))
        }

        with(binding.tvAccountPlatformType) {
            text = item.platform.uppercase()
            // Unlike the check mark, a false value here collapses the platform label entirely.
            isVisible = item.needShowPlatform
        }

        binding.tvAccountType.text = item.accountType
        binding.tvAccountBalance.text = ApiResponseMapper.formatBalance(item.balance, item.currency)

        // The listener is reset on every bind, so a recycled row reports the id of the item it now
        // shows.
        binding.root.setOnClickListener {
            onAccountClicked(item.id)
        }
    }
}
