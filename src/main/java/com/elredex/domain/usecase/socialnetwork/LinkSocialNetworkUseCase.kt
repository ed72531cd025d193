/*
 * Links a social network by unpacking the model into the provider, the Google code and the
 * Facebook token; the repository's Result<Boolean> is returned unchanged.
 */
package com.elredex.domain.usecase.socialnetwork

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.socialnetwork.LinkSocialNetworkModel
import repository.SocialNetworkRepository

/**
 * socialNetworkRepository is public, so callers can reach the repository through this use case as
 * well.
 */
class LinkSocialNetworkUseCase(val socialNetworkRepository: SocialNetworkRepository) {

    suspend operator fun invoke(model: LinkSocialNetworkModel): Result<Boolean> =
        socialNetworkRepository.linkSocialNetwork(model.provider, model.googleCode, model.facebookAccessToken)
}
