package repository

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.language.LanguageModel

/**
 * The languages the app has and their labels.
 */
interface LocalizationRepository {
    /** Every language, the one the app shows now marked selected. */
    suspend fun getAllLanguages(): Result<List<LanguageModel>>

    /** Downloads the labels of the saved language and keeps them for LabelHelper. */
    suspend fun downloadTranslations(): Result<Unit>
}
