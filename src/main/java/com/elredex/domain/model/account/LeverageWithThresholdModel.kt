/*
 * A leverage value with an optional threshold amount and its currency.
 */
package com.elredex.domain.model.account

data class LeverageWithThresholdModel(
    val leverage: String,
    val threshold: Long?,
    val currency: String?
)
