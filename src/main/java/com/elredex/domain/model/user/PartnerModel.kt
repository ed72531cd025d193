package com.elredex.domain.model.user

/**
 * The user's partner (introducing broker) figures; link is the referral link clients sign up with.
 */
data class PartnerModel(
    val link: String = "",
    val balance: String = "",
    val clients: Int = 0,
    val total: String = "",
)
