/*
 * Connects the screen to its store through the three flows BaseViewModel expects. State starts
 * from a default ConnectedServicesState, so the fragment draws something before any action is
 * handled. News and actions are shared flows without replay. This means news emitted while the
 * fragment is not collecting is dropped, not delivered later.
 */
package com.elredex.presentation.screens.profilesettings.connectedservices.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.profilesettings.connectedservices.mvi.ConnectedServicesAction
import com.elredex.presentation.screens.profilesettings.connectedservices.mvi.ConnectedServicesNews
import com.elredex.presentation.screens.profilesettings.connectedservices.mvi.ConnectedServicesState
import com.elredex.presentation.screens.profilesettings.connectedservices.mvi.ConnectedServicesStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ConnectedServicesViewModel(connectedServicesStore: ConnectedServicesStore)
  : BaseViewModel<ConnectedServicesState, ConnectedServicesAction, ConnectedServicesNews>() {
  override val stateFlow = MutableStateFlow(ConnectedServicesState())
  override val newsFlow = MutableSharedFlow<ConnectedServicesNews>()
  override val actionFlow = MutableSharedFlow<ConnectedServicesAction>()
  /**
   * The store is supplied by the constructor and only exposed here; this class adds no logic of
   * its own.
   */
  override val store: ConnectedServicesStore = connectedServicesStore
}
