/*
 * Connects the link-social-network store to the base view model by supplying the three flows it
 * overrides. The state flow is seeded with the all-default page state, and two shared flows carry
 * incoming actions and outgoing news.
 */
package com.elredex.presentation.screens.authorization.linksocialnetwork.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.authorization.linksocialnetwork.mvi.LinkSocialNetworkPageAction
import com.elredex.presentation.screens.authorization.linksocialnetwork.mvi.LinkSocialNetworkPageNews
import com.elredex.presentation.screens.authorization.linksocialnetwork.mvi.LinkSocialNetworkPageState
import com.elredex.presentation.screens.authorization.linksocialnetwork.mvi.LinkSocialNetworkPageStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class LinkSocialNetworkPageViewModel(
    override val store: LinkSocialNetworkPageStore,
) : BaseViewModel<LinkSocialNetworkPageState, LinkSocialNetworkPageAction, LinkSocialNetworkPageNews>() {
    override val stateFlow = MutableStateFlow(LinkSocialNetworkPageState())
    /**
     * Created with MutableSharedFlow defaults, so nothing is replayed: a collector sees only
     * values emitted after it subscribes, and a value emitted with no subscriber is dropped.
     */
    override val actionFlow = MutableSharedFlow<LinkSocialNetworkPageAction>()
    override val newsFlow = MutableSharedFlow<LinkSocialNetworkPageNews>()
}
