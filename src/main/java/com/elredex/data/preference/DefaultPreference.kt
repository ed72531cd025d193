package com.elredex.data.preference

/**
 * The app's key-value store: session tokens, offline PIN/biometric hashes, language and
 * downloaded translations, favourites and small screen flags.
 */
interface DefaultPreference {

    var campaign: String
    var mediaSource: String

    /** Media source and campaign of the push that opened the app; AppsFlyer events carry them. */
    val mediaSourcePush: String
    val campaignPush: String

    fun setAccessToken(accessToken: String)
    fun getAccessToken(): String
    fun setRefreshToken(refreshToken: String)
    fun getRefreshToken(): String

    fun getSavedEmail(): String
    fun setSavedEmail(email: String)

    /** The offline hash the server issued for the PIN; sent back on PIN login and PIN checks. */
    fun setPinHash(hash: String)
    fun pinAuthorizationType(): String

    /** The offline hash the server issued for the biometric secret. */
    fun setBiometricHash(hash: String)
    fun biometricAuthorizationType(): String

    /** The biometric secret encrypted by the keystore key, Base64. */
    fun setEncryptedBiometricValue(value: String)
    fun getEncryptedSecret(): String

    /** The initialization vector of the encrypted biometric secret, Base64. */
    fun setInitializationVector(value: String)
    fun getBiometricIv(): String

    /** What the biometric login prompt is built from: the IV its decrypt cipher needs. */
    fun getBiometricLogin(): String

    fun clearBiometric()
    fun clearBiometricData()

    fun setOfflineHashInactive(isInactive: Boolean)

    fun setScreenOpened(isOpened: Boolean)

    fun isDevModeEnabled(): Boolean
    fun setDevModeEnabled(isEnabled: Boolean)

    fun isTradeDetailScreenEnabled(): Boolean

    /** Favourite instrument symbols joined with "/". */
    fun getFavoriteInstruments(): String
    fun setFavoriteInstruments(instruments: String)
    fun isFavoriteSaved(): Boolean
    fun setFavoriteSaved(isSaved: Boolean)

    /** The economic calendar filter as JSON, or null when none was saved. */
    fun readFilterJson(): String?

    fun saveLanguageCode(languageCode: String)
    fun getLocale(): String

    /** Labels downloaded from the backend for the current language, keyed "mobile.*". */
    fun saveTranslations(translations: Map<String, String>)
    fun getTranslations(): Map<String, String>
}
