/*
 * Keeps the app's settings, sign-in tokens, PIN and biometric data, favourites, language and
 * downloaded labels in one SharedPreferences file, each under a fixed key from the companion
 * object. Setters write one key through its own editor committed with apply. Getters read straight
 * from the file: most missing strings come back as "" and missing flags as false. Translations are
 * stored as one JSON object text and parsed back into a map that is cached until the stored text
 * changes.
 */
package preferences

import android.content.SharedPreferences
import com.elredex.data.preference.DefaultPreference
import org.json.JSONObject

class DefaultPreferenceImpl(private val preferences: SharedPreferences) : DefaultPreference {

    override var campaign: String
        get() = getString(KEY_CAMPAIGN)
        set(value) = putString(KEY_CAMPAIGN, value)

    override var mediaSource: String
        get() = getString(KEY_MEDIA_SOURCE)
        set(value) = putString(KEY_MEDIA_SOURCE, value)

    /**
     * Read-only here: nothing in this class writes this key, so it reads "" unless the key gets
     * into the same file by another path.
     */
    override val mediaSourcePush: String
        get() = getString(KEY_MEDIA_SOURCE_PUSH)

    override val campaignPush: String
        get() = getString(KEY_CAMPAIGN_PUSH)

    override fun setAccessToken(accessToken: String) = putString(KEY_ACCESS_TOKEN, accessToken)
    override fun getAccessToken(): String = getString(KEY_ACCESS_TOKEN)
    override fun setRefreshToken(refreshToken: String) = putString(KEY_REFRESH_TOKEN, refreshToken)
    override fun getRefreshToken(): String = getString(KEY_REFRESH_TOKEN)

    override fun getSavedEmail(): String = getString(KEY_EMAIL)
    override fun setSavedEmail(email: String) = putString(KEY_EMAIL, email)

    override fun setPinHash(hash: String) = putString(KEY_PIN_HASH, hash)
    /**
     * Returns the stored PIN hash itself, or "" when none was stored.
     */
    override fun pinAuthorizationType(): String = getString(KEY_PIN_HASH)

    override fun setBiometricHash(hash: String) = putString(KEY_BIOMETRIC_HASH, hash)
    override fun biometricAuthorizationType(): String = getString(KEY_BIOMETRIC_HASH)

    override fun setEncryptedBiometricValue(value: String) = putString(KEY_ENCRYPTED_SECRET, value)
    override fun getEncryptedSecret(): String = getString(KEY_ENCRYPTED_SECRET)

    override fun setInitializationVector(value: String) = putString(KEY_BIOMETRIC_IV, value)
    override fun getBiometricIv(): String = getString(KEY_BIOMETRIC_IV)

    override fun getBiometricLogin(): String = getString(KEY_BIOMETRIC_IV)

    override fun clearBiometric() = clearBiometricData()

    /**
     * Removes the hash, the encrypted secret and the IV in one edit, so a single apply drops all
     * three together; the PIN hash and the tokens stay.
     */
    override fun clearBiometricData() {
        preferences.edit()
            .remove(KEY_BIOMETRIC_HASH)
            .remove(KEY_ENCRYPTED_SECRET)
            .remove(KEY_BIOMETRIC_IV)
            .apply()
    }

    /**
     * Write-only here: no getter in this class reads this flag back.
     */
    override fun setOfflineHashInactive(isInactive: Boolean) = putBoolean(KEY_OFFLINE_HASH_INACTIVE, isInactive)

    override fun setScreenOpened(isOpened: Boolean) = putBoolean(KEY_SCREEN_OPENED, isOpened)

    override fun isDevModeEnabled(): Boolean = preferences.getBoolean(KEY_DEV_MODE, false)
    override fun setDevModeEnabled(isEnabled: Boolean) = putBoolean(KEY_DEV_MODE, isEnabled)

    /**
     * This class has no setter for the key, so it reads false until the key is written into the
     * file by another path.
     */
    override fun isTradeDetailScreenEnabled(): Boolean = preferences.getBoolean(KEY_TRADE_DETAIL_SCREEN, false)

    override fun getFavoriteInstruments(): String = getString(KEY_FAVORITE_INSTRUMENTS)
    override fun setFavoriteInstruments(instruments: String) = putString(KEY_FAVORITE_INSTRUMENTS, instruments)
    override fun isFavoriteSaved(): Boolean = preferences.getBoolean(KEY_FAVORITE_SAVED, false)
    override fun setFavoriteSaved(isSaved: Boolean) = putBoolean(KEY_FAVORITE_SAVED, isSaved)

    /**
     * Unlike the other string getters, this one keeps null for a missing key, so a caller can tell
     * a filter that was never saved from an empty one.
     */
    override fun readFilterJson(): String? = preferences.getString(KEY_CALENDAR_FILTER, null)

    override fun saveLanguageCode(languageCode: String) = putString(KEY_LANGUAGE_CODE, languageCode)
    /**
     * Falls back to DEFAULT_LANGUAGE: a fresh install with no saved code returns "en".
     * LocalizationRepositoryImpl also uses this value to pick which labels to download.
     */
    override fun getLocale(): String = preferences.getString(KEY_LANGUAGE_CODE, null) ?: DEFAULT_LANGUAGE

    /**
     * Replaces the whole stored label set with one JSON object string. Because the new text
     * differs from the cached one, the next getTranslations call parses it again.
     */
    override fun saveTranslations(translations: Map<String, String>) =
        putString(KEY_TRANSLATIONS, JSONObject(translations).toString())

    override fun getTranslations(): Map<String, String> {
        val json = preferences.getString(KEY_TRANSLATIONS, null) ?: return emptyMap()
        // Parsed once per stored JSON; every label lookup reads this.
        cachedTranslations?.let { (cachedJson, map) -> if (cachedJson == json) return map }
        // Malformed JSON gives an empty map instead of an exception. That empty map is cached for
        // the same text, so the bad string is not parsed again on every lookup.
        val map = runCatching {
            val obj = JSONObject(json)
            // Each key maps to its value as text: {"buy":"Buy"} becomes mapOf("buy" to "Buy").
            obj.keys().asSequence().associateWith { obj.optString(it) }
        }.getOrDefault(emptyMap())
        // Stores the text and its map as one pair, so a reader never gets a map that belongs to
        // other JSON. Two threads may both parse the same text, which only repeats the work.
        cachedTranslations = json to map
        return map
    }

    /**
     * Volatile, so a pair written on one thread is seen by getTranslations on another.
     */
    @Volatile
    private var cachedTranslations: Pair<String, Map<String, String>>? = null

    /**
     * Turns a missing key into "", which is why most getters here never return null.
     */
    private fun getString(key: String): String = preferences.getString(key, null) ?: ""

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after already sees the new value.
     */
    private fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    private fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * These strings are the names the values are stored under on disk; renaming one leaves the
     * value saved under the old name unreachable.
     */
    private companion object {
        const val DEFAULT_LANGUAGE = "en"
        const val KEY_CAMPAIGN = "campaign"
        const val KEY_MEDIA_SOURCE = "media_source"
        const val KEY_MEDIA_SOURCE_PUSH = "media_source_push"
        const val KEY_CAMPAIGN_PUSH = "campaign_push"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_EMAIL = "email"
        const val KEY_PIN_HASH = "pin_hash"
        const val KEY_BIOMETRIC_HASH = "biometric_hash"
        const val KEY_ENCRYPTED_SECRET = "encrypted_biometric_value"
        const val KEY_BIOMETRIC_IV = "biometric_iv"
        const val KEY_OFFLINE_HASH_INACTIVE = "offline_hash_inactive"
        const val KEY_SCREEN_OPENED = "login_screen_opened"
        const val KEY_DEV_MODE = "dev_mode"
        const val KEY_TRADE_DETAIL_SCREEN = "trade_detail_screen"
        const val KEY_FAVORITE_INSTRUMENTS = "favorite_instruments"
        const val KEY_FAVORITE_SAVED = "favorite_saved"
        const val KEY_CALENDAR_FILTER = "economic_calendar_filter"
        const val KEY_LANGUAGE_CODE = "language_code"
        const val KEY_TRANSLATIONS = "translations"
    }
}
