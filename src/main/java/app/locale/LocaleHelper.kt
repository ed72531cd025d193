package app.locale

import com.elredex.data.preference.DefaultPreference

/**
 * The language code the app is shown in.
 */
class LocaleHelper(
    private val defaultPreference: DefaultPreference,
) {
    fun getLanguage(): String = defaultPreference.getLocale()
}
