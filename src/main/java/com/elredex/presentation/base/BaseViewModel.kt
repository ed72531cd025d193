/*
 * Base MVI view model that links a view to a store. bind starts collectors in the given lifecycle
 * scope: state and news go to the view, and each incoming action runs through all store
 * middlewares and the reducer. Actions enter from obtainAction, from store observers and from
 * middleware results, and all of them pass through the same actionFlow pipeline.
 */
package com.elredex.presentation.base

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.base.mvi.MviView
import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.base.mvi.Store
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BaseViewModel<S : State, A : Action, N : News> : ViewModel() {
    abstract val stateFlow: MutableStateFlow<S>
    abstract val actionFlow: MutableSharedFlow<A>
    abstract val newsFlow: MutableSharedFlow<N>
    abstract val store: Store<S, A, N>

    fun bind(
        lifecycleScope: LifecycleCoroutineScope,
        mviView: MviView<S, N>
    ) {
        stateFlow.onEach { state -> mviView.renderState(state) }
            .launchIn(lifecycleScope)
        newsFlow.onEach { news -> mviView.renderNews(news) }
            .launchIn(lifecycleScope)

        lifecycleScope.launch {
            actionFlow.collect { action ->
                action ?: return@collect
                for (element in store.middlewares) {
                    // Each middleware runs in its own child coroutine on Default, so the reducer
                    // below does not wait for it; a non-null result is re-emitted and later
                    // reduced as a separate action.
                    launch(Dispatchers.Default) {
                        element.invoke(action = action)?.let {
                            actionFlow.emit(it)
                        }
                    }
                }
                // The reducer receives the current state; a null state leaves it unchanged, and a
                // null news emits nothing.
                val (state, news) = store.reducer.invoke(stateFlow.value, action)
                state?.let {
                    stateFlow.value = it
                }
                news?.let {
                    newsFlow.emit(news)
                }
            }
        }

        store.observer?.forEach { observer ->
            lifecycleScope.launch {
                observer.observerFlow.collect { action ->
                    actionFlow.emit(action)
                }
            }
        }

        // observeOnGlobal runs in its own coroutine, so it does not hold up the observerFlow
        // collectors started above.
        store.observer?.forEach { observer ->
            lifecycleScope.launch {
                observer.observeOnGlobal()
            }
        }
    }

    fun obtainAction(action: A) {
        viewModelScope.launch {
            actionFlow.emit(action)
        }
    }

    /**
     * Sets state directly and skips middlewares and the reducer.
     */
    fun obtainState(state: S) {
        viewModelScope.launch {
            stateFlow.emit(state)
        }
    }
}
