/*
 * Sets up the change-language page's store. The middleware gets the Android context, the
 * preferences and the use cases for listing languages, downloading translations and updating the
 * promotion banner. The reducer shares the same LabelHelper instance.
 */
package com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi

import android.content.Context
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.language.GetAllLanguagesUseCase
import com.elredex.domain.usecase.promotion.UpdatePromotionBannerUseCase
import com.elredex.domain.usecase.translation.DownloadTranslationUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilesettings.changelanguagepage.middleware.ChangeLanguagePageMiddleware

class ChangeLanguagePageStore(
    context: Context,
    labelHelper: LabelHelper,
    getAllLanguagesUseCase: GetAllLanguagesUseCase,
    downloadTranslationUseCase: DownloadTranslationUseCase,
    defaultPreference: DefaultPreference,
    updatePromotionBannerUseCase: UpdatePromotionBannerUseCase,
) : Store<ChangeLanguagePageState, ChangeLanguagePageAction, ChangeLanguagePageNews>() {
    /**
     * The dependencies are passed straight through and are not kept on the store itself.
     */
    init {
        setMiddlewares(
            listOf(
                ChangeLanguagePageMiddleware(
                    context,
                    labelHelper,
                    getAllLanguagesUseCase,
                    downloadTranslationUseCase,
                    defaultPreference,
                    updatePromotionBannerUseCase,
                )
            )
        )
        setReducer(ChangeLanguagePageReducer(labelHelper))
    }
}
