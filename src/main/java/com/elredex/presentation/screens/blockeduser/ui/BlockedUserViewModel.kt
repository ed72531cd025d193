/*
 * Supplies the blocked-user store and the three flows that BaseViewModel works with: actions
 * coming in, news going out, and state that starts as a default BlockedUserState.
 */
package com.elredex.presentation.screens.blockeduser.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.blockeduser.mvi.BlockedUserAction
import com.elredex.presentation.screens.blockeduser.mvi.BlockedUserNews
import com.elredex.presentation.screens.blockeduser.mvi.BlockedUserState
import com.elredex.presentation.screens.blockeduser.mvi.BlockedUserStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow

class BlockedUserViewModel(blockedUserStore: BlockedUserStore) :
    BaseViewModel<BlockedUserState, BlockedUserAction, BlockedUserNews>() {

    override val store: BlockedUserStore = blockedUserStore

    /**
     * Created with no replay and no buffer, so an emitted value reaches only the collectors that
     * are active at that moment.
     */
    override val actionFlow: MutableSharedFlow<BlockedUserAction> =
        MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<BlockedUserNews> =
        MutableSharedFlow()
    override val stateFlow: MutableStateFlow<BlockedUserState> = MutableStateFlow(
        BlockedUserState()
    )
}
