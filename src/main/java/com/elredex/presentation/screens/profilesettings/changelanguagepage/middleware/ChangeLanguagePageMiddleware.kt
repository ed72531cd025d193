/*
 * Turns change-language screen actions into result actions. Opening the screen loads the language
 * list; clicking a language saves its code, downloads translations and refreshes the promotion
 * banner. The last loaded list is kept in listOfLanguage, so OnScreenOpened must succeed before
 * OnLanguageClicked, which reads and rewrites that list. Both paths check connectivity first and
 * turn a thrown exception into a failure action carrying the default error label. Any other action
 * yields null.
 */
package com.elredex.presentation.screens.profilesettings.changelanguagepage.middleware

import android.content.Context
import app.ui.ConnectivityChecker
import com.elredex.data.preference.DefaultPreference
import com.elredex.data.remote.mapErrors
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.language.LanguageModel
import com.elredex.domain.usecase.language.GetAllLanguagesUseCase
import com.elredex.domain.usecase.promotion.UpdatePromotionBannerUseCase
import com.elredex.domain.usecase.translation.DownloadTranslationUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi.ChangeLanguagePageAction
import com.elredex.presentation.helper.LabelHelper

class ChangeLanguagePageMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val getAllLanguagesUseCase: GetAllLanguagesUseCase,
    private val downloadTranslationUseCase: DownloadTranslationUseCase,
    private val defaultPreference: DefaultPreference,
    private val updatePromotionBannerUseCase: UpdatePromotionBannerUseCase
) : Middleware<ChangeLanguagePageAction>() {

    /**
     * Shared by both branches. It stays empty until OnScreenOpened gets a Result.Success, and each
     * real language change replaces it with a copy whose selection flags follow the click.
     */
    var listOfLanguage = listOf<LanguageModel>()

    override suspend fun effect(action: ChangeLanguagePageAction): ChangeLanguagePageAction? {
        return when(action) {

            is ChangeLanguagePageAction.OnScreenOpened -> {
                // Checked before any use case call, so no request is attempted while offline.
                if (!ConnectivityChecker.isNetworkAvailable(context))
                    return ChangeLanguagePageAction.ErrorNetworkConnection
                    try{
                        val getAllLanguagesResult = getAllLanguagesUseCase.getAllLanguages()
                        return when (getAllLanguagesResult) {
                            is Result.Success -> {
                                // Stored even when the success also carries errors, so a partial
                                // result still fills the list for later clicks.
                                listOfLanguage = getAllLanguagesResult.value
                                // A success with a non-empty error list becomes
                                // GetLanguagesSuccessWithError carrying both the list and the
                                // mapped errors.
                                if (getAllLanguagesResult.errors.isNullOrEmpty()) {
                                    ChangeLanguagePageAction.GetLanguagesSuccess(
                                        listOfLanguage
                                    )
                                }
                                else ChangeLanguagePageAction.GetLanguagesSuccessWithError(
                                    listOfLanguage,
                                    getAllLanguagesResult.errors.mapErrors()
                                )
                            }
                            is Result.Failure -> ChangeLanguagePageAction.GetLanguagesFailure(getAllLanguagesResult.errors.mapErrors())
                        }                       
                    } catch (e: Exception) {
                        return ChangeLanguagePageAction.GetLanguagesFailure(
                            labelHelper.getLabel(
                                "mobile.error.default"
                            )
                        )
                    }

            }

            is ChangeLanguagePageAction.OnLanguageClicked -> {
                // Precondition: listOfLanguage holds an entry with isLanguageSelected set, since
                // first throws NoSuchElementException otherwise, and this call sits outside the
                // try.
                val oldLanguage = listOfLanguage.first { it.isLanguageSelected }
                // Picking the current language returns the unchanged list and skips the network
                // check, the save and the download.
                if(oldLanguage.languageCode == action.language.languageCode){
                    return ChangeLanguagePageAction.SetLanguageSuccess(listOfLanguage)
                }
                if (!ConnectivityChecker.isNetworkAvailable(context))
                    return ChangeLanguagePageAction.ErrorNetworkConnection
                // The selected entry whose code differs from the clicked one is cleared, and the
                // entry whose name matches the clicked one is set. For example, with English
                // selected and German clicked, English becomes false and German true. Deselection
                // compares codes but selection compares names.
                listOfLanguage = listOfLanguage.map {
                    when {
                        it.isLanguageSelected && it.languageCode != action.language.languageCode -> {
                            it.copy(isLanguageSelected = false)
                        }
                        it.languageName == action.language.languageName -> {
                            it.copy(isLanguageSelected = true)
                        }
                        else -> {
                            it.copy()
                        }
                    }
                }

                // The code is saved and the list already updated before the download, and neither
                // is reverted when the download fails or throws.
                defaultPreference.saveLanguageCode(action.language.languageCode.value)
                try {
                    val translationResult = downloadTranslationUseCase.download()
                    when (translationResult) {
                        is Result.Success -> {
                            // The banner refresh runs only after a successful download, whether or
                            // not that success carries errors.
                            updatePromotionBannerUseCase.updatePromotionBanner()
                            if(translationResult.errors.isNullOrEmpty()){
                                return ChangeLanguagePageAction.SetLanguageSuccess(listOfLanguage)
                            }
                            else{
                                return ChangeLanguagePageAction.SetLanguageSuccessWithError(listOfLanguage,
                                    translationResult.errors.mapErrors())
                            }
                        }
                        is Result.Failure -> return ChangeLanguagePageAction.SetLanguageFailure(
                            translationResult.errors.mapErrors())
                    }
                } catch (e: Exception) {
                    // Catches exceptions from both the download and the banner update, reporting
                    // them with the default label.
                    return ChangeLanguagePageAction.SetLanguageFailure(labelHelper.getLabel("mobile.error.default"))
                }
            }

            else                                                -> { null }
        }
    }
}
