package com.elredex.domain.model.language

data class LanguageModel(
    val languageCode: LanguageCode,
    val languageName: String,
    val isLanguageSelected: Boolean = false,
)

/**
 * A language code as the server and the labels know it, e.g. "en".
 */
@JvmInline
value class LanguageCode(val value: String)
