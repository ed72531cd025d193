package com.elredex.presentation.screens.partnership.mvi

import com.elredex.presentation.base.mvi.State

/**
 * Reports, sub-partners and rebates are partner-only pages; they stay hidden until the user is known to have them.
 */
data class PartnershipState(
    val toolbarTitle: String = "",
    val mainTitle: String = "",
    val promoMaterialsTitle: String = "",
    val reportsTitle: String = "",
    val subpartnersTitle: String = "",
    val faqTitle: String = "",
    val rebatesTitle: String = "",
    val needShowReports: Boolean = false,
    val needShowSubpartners: Boolean = false,
    val needShowFaqBlock: Boolean = true,
    val needShowRebates: Boolean = false,
) : State
