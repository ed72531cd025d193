/*
 * Holds the Google account's token id, server auth code and email, each defaulting to an empty
 * string.
 */
package com.elredex.presentation.screens.authorization.authmain.ui.model

data class GoogleAccountModel(
    val tokenId: String = "",
    val serverAuthCode: String = "",
    val email: String = ""
)
