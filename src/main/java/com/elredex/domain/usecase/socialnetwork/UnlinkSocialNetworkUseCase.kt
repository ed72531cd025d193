package com.elredex.domain.usecase.socialnetwork

import repository.SocialNetworkRepository

/**
 * Callers go to the repository themselves; this names the job for the DI graph.
 */
class UnlinkSocialNetworkUseCase(val socialNetworkRepository: SocialNetworkRepository)
