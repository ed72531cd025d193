/*
 * Supplies the partnership screen's state, action and news flows, together with the injected
 * store, to BaseViewModel, which the fragment drives through bind and obtainAction.
 */
package com.elredex.presentation.screens.partnership.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.partnership.mvi.PartnershipAction
import com.elredex.presentation.screens.partnership.mvi.PartnershipNews
import com.elredex.presentation.screens.partnership.mvi.PartnershipState
import com.elredex.presentation.screens.partnership.mvi.PartnershipStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class PartnershipViewModel(
    partnershipStore: PartnershipStore
) : BaseViewModel<PartnershipState, PartnershipAction, PartnershipNews>() {
    /**
     * The flow starts from a default PartnershipState, so the first render shows those defaults.
     */
    override val stateFlow = MutableStateFlow(PartnershipState())
    /**
     * Both shared flows use the default of no replay and no extra buffer, so an emission made
     * while nothing is collecting is dropped.
     */
    override val actionFlow = MutableSharedFlow<PartnershipAction>()
    override val newsFlow = MutableSharedFlow<PartnershipNews>()

    override val store: PartnershipStore = partnershipStore
}
