/*
 * An immutable snapshot that AccountFragment.renderState draws in full each time. Counters and
 * balance are kept as preformatted strings.
 */
package com.elredex.presentation.screens.account.accountmain.mvi

import androidx.annotation.ColorRes
import com.elredex.domain.model.account.PromotionBannerModel
import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsListType
import fadhil.hakim.trading.R

/**
 * The defaults describe the screen before the first account load. isLoading and hasAccount are
 * both true, so the main content shows with skeletons rather than the no-account view. The colors
 * are resource ids. The ordinal of currentPositionsType also picks the positions pager page.
 */
data class AccountState(
    val isLoading: Boolean = true,
    val hasAccount: Boolean = true,
    val accountNumber: String = "",
    val accountServerType: String = "",
    @ColorRes val serverTypeBackgroundColor: Int = R.color.grey_100,
    @ColorRes val serverTypeTextColor: Int = R.color.grey_900,
    val accountPlatform: String = "",
    val accountType: String = "",
    val accountBalance: String = "",
    val needShowTrade: Boolean = false,
    val needShowTransfer: Boolean = false,
    val needShowDeposit: Boolean = false,
    val needShowWithdraw: Boolean = false,
    val needShowChangeBalance: Boolean = false,
    val needShowMore: Boolean = false,
    val needShowAccountSettings: Boolean = false,
    val labels: AccountLabels = AccountLabels(),
    val openPositionsCount: String = "",
    val pendingPositionsCount: String = "",
    val closedPositionsCount: String = "",
    val currentPositionsType: AccountPositionsListType = AccountPositionsListType.LIST_OF_OPEN,
    val promotionBanner: PromotionBannerModel? = null
) : State
