package remoteconfig

/**
 * The app's remote settings. The values ship with the app ([RemoteConfigDefaults]); a key
 * without a value reads as "", 0 or false.
 */
class RemoteConfig private constructor(
    private val values: Map<String, String>,
) {
    fun getString(key: String): String = values[key].orEmpty()

    fun getLong(key: String): Long = values[key]?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = values[key]?.toDoubleOrNull() ?: 0.0

    fun getBoolean(key: String): Boolean = values[key].toBoolean()

    companion object {
        private val shared by lazy { RemoteConfig(RemoteConfigDefaults.values) }

        fun getInstance(): RemoteConfig = shared
    }
}
