package preferences

import android.content.SharedPreferences

/**
 * The economic calendar filter, kept as JSON in the app's preferences (DefaultPreference reads it
 * too, for the Markets tab).
 */
class CalendarFilterPreferences(private val preferences: SharedPreferences) {

    fun readFilterJson(): String? = preferences.getString(KEY_CALENDAR_FILTER, null)

    /**
     * Null removes the filter.
     */
    fun saveFilterJson(json: String?) {
        preferences.edit().apply {
            if (json == null) remove(KEY_CALENDAR_FILTER) else putString(KEY_CALENDAR_FILTER, json)
        }.apply()
    }

    private companion object {
        // The key DefaultPreferenceImpl.readFilterJson reads.
        const val KEY_CALENDAR_FILTER = "economic_calendar_filter"
    }
}
