package com.elredex.domain.model.spa

/**
 * A back-office page: its address and the sign-on cookies ("name=value") for its site.
 */
data class SpaPageModel(
    val url: String,
    val baseUrl: String,
    val cookies: List<String>,
)
