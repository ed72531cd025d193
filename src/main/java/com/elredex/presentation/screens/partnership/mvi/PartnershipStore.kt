/*
 * Builds the store for the partnership screen. Its init block registers a single middleware, which
 * receives the three use cases, and sets a reducer that receives only the label helper.
 */
package com.elredex.presentation.screens.partnership.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.screens.partnership.middleware.PartnershipMiddleware
import com.elredex.presentation.helper.LabelHelper
import spa.GetFullExternalSpaUseCase
import spa.GetFullSpaUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase

class PartnershipStore(
    labelHelper: LabelHelper,
    getFullExternalSpaUseCase: GetFullExternalSpaUseCase,
    getFullSpaUseCase: GetFullSpaUseCase,
    getUserDataUseCase: GetUserDataUseCase
) : Store<PartnershipState, PartnershipAction, PartnershipNews>() {
    init {
        setMiddlewares(
            listOf(
                PartnershipMiddleware(
                    getFullExternalSpaUseCase = getFullExternalSpaUseCase,
                    getFullSpaUseCase = getFullSpaUseCase,
                    getUserDataUseCase = getUserDataUseCase
                )
            )
        )
        // Only the reducer gets the label helper, and the middleware never sees it.
        setReducer(PartnershipReducer(labelHelper))
    }
}
