package com.elredex.presentation.helper

import android.content.Context
import com.elredex.data.preference.DefaultPreference

/**
 * Screen texts. Labels are keyed "mobile.*" and come from the backend's translations for the
 * chosen language (downloaded by DownloadTranslationUseCase into DefaultPreference). A key
 * without a translation is shown as is.
 */
class LabelHelper(
    private val context: Context,
    private val defaultPreference: DefaultPreference
) {

    fun getLabel(key: String): String = defaultPreference.getTranslations()[key] ?: key

    fun translate(key: String): String = getLabel(key)
}
