/*
 * Describes an account type a user may open, with its leverage choices and default, and its
 * currencies and fixed rates nested as Currency and FixedRate.
 */
package com.elredex.domain.model.account

/**
 * A kind of trading account the user may open, with what its form offers.
 */
data class AccountTypeModel(
    val id: String,
    val platform: String,
    val name: String,
    val description: String,
    val isReal: Boolean,
    val isPopular: Boolean,
    val isSocialTrading: Boolean,
    val isLimitedOffer: Boolean,
    val isWelcome: Boolean,
    val leverages: List<Int>,
    val defaultLeverage: Int,
    val commission: String,
    val minDeposit: String?,
    val bonus: String?,
    val bonusSettingId: String?,
    val currencies: List<Currency>,
    val fixedRates: List<FixedRate>,
) {
    /**
     * One currency an account type can be opened in, together with its group ids and a priority
     * number.
     */
    data class Currency(
        val groupSetId: String,
        val id: String,
        val currency: String,
        val priority: Int,
        val groupId: String,
    )

    data class FixedRate(val id: String, val value: String)
}
