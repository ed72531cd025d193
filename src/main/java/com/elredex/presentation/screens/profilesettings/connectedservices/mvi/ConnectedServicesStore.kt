/*
 * Builds the connected-services store from one middleware and the reducer. The middleware gets the
 * application context and the use cases for reading the user and for linking and unlinking a
 * network. The reducer needs only the label helper.
 */
package com.elredex.presentation.screens.profilesettings.connectedservices.mvi

import android.content.Context
import com.elredex.domain.usecase.socialnetwork.LinkSocialNetworkUseCase
import com.elredex.domain.usecase.socialnetwork.UnlinkSocialNetworkUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilesettings.connectedservices.middleware.ConnectedServicesMiddleware

class ConnectedServicesStore(
    applicationContext: Context,
    labelHelper: LabelHelper,
    getUserDataUseCase: GetUserDataUseCase,
    linkSocialNetworkUseCase: LinkSocialNetworkUseCase,
    unlinkSocialNetworkUseCase: UnlinkSocialNetworkUseCase,
) : Store<ConnectedServicesState, ConnectedServicesAction, ConnectedServicesNews>() {
    /**
     * The reducer holds no use case; it only turns actions into state and news, and the use cases
     * are reached through the middleware.
     */
    init {
        setMiddlewares(
            listOf(
                ConnectedServicesMiddleware(
                    applicationContext,
                    getUserDataUseCase,
                    linkSocialNetworkUseCase,
                    unlinkSocialNetworkUseCase,
                )
            )
        )
        setReducer(ConnectedServicesReducer(labelHelper))
    }
}
