/*
 * Returns the repository's list of languages, wrapped in Result, as is; nothing is cached here.
 */
package com.elredex.domain.usecase.language

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.language.LanguageModel
import repository.LocalizationRepository

class GetAllLanguagesUseCase(private val localizationRepository: LocalizationRepository) {

    suspend fun getAllLanguages(): Result<List<LanguageModel>> = localizationRepository.getAllLanguages()
}
