/*
 * Cookie strings paired with the host address they belong to.
 */
package com.elredex.presentation.screens.trade.detail.ui.model

data class TradeCookieModel(
    val baseUrl: String,
    val cookiesList: List<String>,
)
