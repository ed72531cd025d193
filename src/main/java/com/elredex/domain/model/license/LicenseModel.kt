package com.elredex.domain.model.license

/**
 * The broker licence a registration is made under: the regulator's name and its documents link.
 */
data class LicenseModel(
    val licenseKey: String,
    val name: String,
    val url: String,
)
