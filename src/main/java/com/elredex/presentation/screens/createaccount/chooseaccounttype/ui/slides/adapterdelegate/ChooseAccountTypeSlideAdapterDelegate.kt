/*
 * Builds the row delegate that turns one account-type model into a card and wires its tap. On each
 * bind it sets the background, badges, description and the leverage, commission and
 * minimum-deposit rows from the item's flags and values. It then sets a click listener that passes
 * the item's id, platform, "live" or "demo" and welcome flag to the given callback.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.slides.adapterdelegate

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountTypeDataUiModel
import com.elredex.databinding.ItemChooseAccountTypeBinding
import fadhil.hakim.trading.R

fun chooseAccountTypeAdapterDelegate(onAccountTypeClicked: (String, String, String, Boolean) -> Unit) =
    adapterDelegateViewBinding<ChooseAccountTypeDataUiModel, ChooseAccountTypeDataUiModel, ItemChooseAccountTypeBinding>(
        viewBinding = { layoutInflater, root ->
            ItemChooseAccountTypeBinding.inflate(layoutInflater, root, false)
        },
        block = {
            bind { _ ->
                with(binding) {
                    // Popular accounts get their own card background; all others use the default.
                    root.background = ContextCompat.getDrawable(
                        root.context,
                        if (item.isAccountPopular) R.drawable.bg_account_popular_type_item else R.drawable.bg_account_default_type_item
                    )
                    tvAccountType.text = item.accountTypeName
                    // Real accounts get a green tint on the type label and non-real ones grey.
                    tvAccountType.backgroundTintList = if (item.isRealAccount) {
                        ContextCompat.getColorStateList(context, R.color.green_400)
                    } else {
                        ContextCompat.getColorStateList(context, R.color.grey_500)
                    }
                    // When labelsModel is null, each badge and row label gets null text;
                    // visibility still follows the item's flags.
                    tvAccountPopular.text = item.labelsModel?.flagPopularLabel
                    tvAccountPopular.isVisible = item.isAccountPopular

                    tvAccountSocialTrading.text = item.labelsModel?.flagSpatialTradingLabel
                    tvAccountSocialTrading.isVisible = item.isAccountSocialTrading

                    tvAccountLimitedOffer.text = item.labelsModel?.flagLimitedOfferLabel
                    tvAccountLimitedOffer.isVisible = item.isAccountLimitedOffer

                    tvAccountDescription.text = item.accountDescription
                    tvAccountDescription.isVisible = item.needShowAccountDescription

                    tvLeverageLabel.text = item.labelsModel?.leverageLabel
                    tvLeverageValue.text = item.leverageValue
                    // A row is hidden when its value is an empty string, for example leverageValue
                    // "" hides the whole leverage container.
                    clLeverageContainer.isVisible = item.leverageValue.isNotEmpty()

                    tvCommissionLabel.text =
                        item.labelsModel?.commissionsLabel
                    tvCommissionValue.text = item.commissionValue
                    clCommissionContainer.isVisible = item.commissionValue.isNotEmpty()

                    tvMinDepositLabel.text = item.labelsModel?.minDepositLabel
                    tvMinDepositValue.text = item.minDepositValue
                    // The minimum deposit value is treated as nullable, so both null and empty
                    // hide its row.
                    clMinDepositContainer.isVisible = !item.minDepositValue.isNullOrEmpty()
                    // isRealAccount true sends "live" to the callback, and false sends "demo".
                    val accountType = if (item.isRealAccount) "live" else "demo"
                    // The listener is set again on every bind, so a recycled card always reports
                    // the item it currently shows.
                    root.setOnClickListener {
                        onAccountTypeClicked(item.accountTypeId, item.platform, accountType, item.isWelcomeAccount)
                    }
                }
            }
        },
    )
