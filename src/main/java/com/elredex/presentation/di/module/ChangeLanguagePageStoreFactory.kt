/*
 * Builds a ChangeLanguagePageStore from six dependencies resolved out of the Koin scope it is
 * invoked with; the ParametersHolder is never read, so any parameters passed at resolution are
 * ignored.
 */
package com.elredex.presentation.di.module

import android.content.Context
import com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi.ChangeLanguagePageStore
import com.elredex.presentation.helper.LabelHelper
import com.elredex.domain.usecase.language.GetAllLanguagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.promotion.UpdatePromotionBannerUseCase
import com.elredex.domain.usecase.translation.DownloadTranslationUseCase

object ChangeLanguagePageStoreFactory : (Scope, ParametersHolder) -> ChangeLanguagePageStore {
    override fun invoke(it: Scope, _p: ParametersHolder): ChangeLanguagePageStore {
        // Arguments are positional and must follow the constructor's order; if any of the six
        // types has no definition, the scope lookup throws before the store is built.
        return ChangeLanguagePageStore(
            it.get<Context>(),
            it.get<LabelHelper>(),
            it.get<GetAllLanguagesUseCase>(),
            it.get<DownloadTranslationUseCase>(),
            it.get<DefaultPreference>(),
            it.get<UpdatePromotionBannerUseCase>(),
        )
    }
}
