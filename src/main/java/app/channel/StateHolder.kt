/*
 * Keeps the latest AccountObserverModel in a public MutableStateFlow that starts at null;
 * collectors of flow get the current value first, then each change.
 */
package app.channel

import com.elredex.domain.model.account.AccountObserverModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StateHolder {
    val state = MutableStateFlow<AccountObserverModel?>(null)
    val flow: StateFlow<AccountObserverModel?> = state.asStateFlow()
}
