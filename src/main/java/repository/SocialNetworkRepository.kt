package repository

import com.elredex.domain.model.base.Result
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType

/**
 * Google and Facebook accounts linked to the signed-in user. true = done.
 */
interface SocialNetworkRepository {
    suspend fun linkSocialNetwork(provider: SocialNetworkType, googleCode: String?, facebookAccessToken: String?): Result<Boolean>

    suspend fun unlinkSocialNetwork(type: SocialNetworkType): Result<Boolean>
}
