/*
 * Builds the link-social-network page store by installing one middleware and one reducer in the
 * init block, so the store is configured as soon as it is constructed. The middleware receives the
 * context, label helper and the sign-in, linking and analytics use cases. The reducer receives
 * only the label helper.
 */
package com.elredex.presentation.screens.authorization.linksocialnetwork.mvi

import android.content.Context
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.socialnetwork.LinkSocialNetworkUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.linksocialnetwork.middleware.LinkSocialNetworkPageMiddleware
import signin.SignInUserUseCase

class LinkSocialNetworkPageStore(
    context: Context,
    labelHelper: LabelHelper,
    signInUserUseCase: SignInUserUseCase,
    linkSocialNetworkUseCase: LinkSocialNetworkUseCase,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase
) : Store<LinkSocialNetworkPageState, LinkSocialNetworkPageAction, LinkSocialNetworkPageNews>() {
    init {
        // The list holds a single middleware, and it shares the same label helper instance as the
        // reducer.
        setMiddlewares(
            listOf(
                LinkSocialNetworkPageMiddleware(
                    context, labelHelper, signInUserUseCase,
                    linkSocialNetworkUseCase, sendAnalyticsEventUseCase
                )
            )
        )
        setReducer(LinkSocialNetworkPageReducer(labelHelper))
    }
}
