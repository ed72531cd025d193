package repository

import com.elredex.data.preference.DefaultPreference

/**
 * The language the app shows and asks the server for.
 */
class InstrumentRepository(
    private val defaultPreference: DefaultPreference,
) {
    fun currentLanguage(): String = defaultPreference.getLocale()
}
