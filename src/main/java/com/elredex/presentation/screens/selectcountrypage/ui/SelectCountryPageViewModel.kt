/*
 * Supplies the base view model with the flows and store it works with. State starts as the default
 * empty state. News and actions are shared flows with no replay, so values emitted while nothing
 * collects are not kept. The injected store is exposed as it is.
 */
package com.elredex.presentation.screens.selectcountrypage.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageAction
import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageNews
import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageState
import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class SelectCountryPageViewModel(
    selectCountryPageStore: SelectCountryPageStore,
) : BaseViewModel<SelectCountryPageState, SelectCountryPageAction, SelectCountryPageNews>() {
    override val stateFlow = MutableStateFlow(SelectCountryPageState())
    override val newsFlow = MutableSharedFlow<SelectCountryPageNews>()
    override val actionFlow = MutableSharedFlow<SelectCountryPageAction>()
    override val store = selectCountryPageStore
}
