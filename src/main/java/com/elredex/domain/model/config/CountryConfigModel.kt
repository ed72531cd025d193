package com.elredex.domain.model.config

/**
 * Support set-up for the user's region: the live-chat account and the chat group.
 */
data class CountryConfigModel(
    val liveChatLicence: String,
    val liveChatGroupId: String,
)
