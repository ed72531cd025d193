package environment

import android.content.Context

/**
 * What the app knows about its own build: the installed version, compared with the minimum
 * version the backend config asks for.
 */
class EnvironmentSource(private val context: Context) {

    fun getAppVersion(): String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull().orEmpty()

    /**
     * True when the installed version is lower than [minVersion]; a missing or unreadable
     * version never forces an update.
     */
    fun isUpdateRequired(minVersion: String?): Boolean {
        if (minVersion.isNullOrBlank()) return false
        val current = getAppVersion().toVersionParts() ?: return false
        val minimum = minVersion.toVersionParts() ?: return false
        for (i in 0 until maxOf(current.size, minimum.size)) {
            val c = current.getOrElse(i) { 0 }
            val m = minimum.getOrElse(i) { 0 }
            if (c != m) return c < m
        }
        return false
    }

    private fun String.toVersionParts(): List<Int>? =
        takeIf { it.isNotBlank() }?.split('.')?.map { part -> part.takeWhile(Char::isDigit).toIntOrNull() ?: return null }
}
