/*
 * Names the two networks a user can link or unlink.
 */
package com.elredex.presentation.screens.profilesettings.connectedservices.ui.model

enum class SocialNetworkType {
    GOOGLE,
    FACEBOOK,
}
