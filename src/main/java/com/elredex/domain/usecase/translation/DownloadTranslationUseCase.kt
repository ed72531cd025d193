package com.elredex.domain.usecase.translation

import com.elredex.domain.model.base.Result
import repository.LocalizationRepository

/**
 * Fetches the labels of the saved language; screens read them through LabelHelper afterwards.
 */
class DownloadTranslationUseCase(private val localizationRepository: LocalizationRepository) {

    suspend fun download(): Result<Unit> = localizationRepository.downloadTranslations()
}
