package sources

import android.content.Context
import android.content.res.Configuration

/**
 * How the app is shown right now, for pages that should look the same.
 */
class PresentationSource(private val context: Context) {

    fun getTheme(): String {
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (nightMode == Configuration.UI_MODE_NIGHT_YES) "dark" else "light"
    }
}
