package extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.elredex.data.preference.DefaultPreference
import org.koin.android.ext.android.get
import java.util.UUID
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.ui.ConnectivityChecker
import app.ui.copyToClipboard
import app.ui.showSnackbar

fun Fragment.navigateUp() {
    findNavController().navigateUp()
}

fun Fragment.goBack() {
    findNavController().popBackStack()
}

fun Fragment.openNextScreen(directions: NavDirections) {
    findNavController().navigate(directions)
}

/**
 * Hands [result] to the previous screen under [key]; it reads it with value(key).
 */
fun <T> Fragment.sendResult(result: T, key: String) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}

/**
 * The result a later screen left under [key] with sendResult / setNavigationResult, or null.
 */
fun <T> Fragment.value(key: String): T? =
    findNavController().currentBackStackEntry?.savedStateHandle?.get<T>(key)

fun Context.isNetworkAvailable(): Boolean = ConnectivityChecker.isNetworkAvailable(this)

fun Fragment.showInfoSnackbar(message: String, @DrawableRes icon: Int) = showSnackbar(icon, message)

object ClipboardHelper {
    fun copyToClipboard(fragment: Fragment, content: String?, label: String?) {
        fragment.activity?.copyToClipboard(content, label)
    }

    fun copyToClipboard(activity: android.app.Activity, content: String?, label: String?) {
        activity.copyToClipboard(content, label)
    }
}

fun Boolean?.safe(): Boolean = this ?: false

/**
 * The id the backend knows this device by (offline PIN/biometric hashes are bound to it): the
 * system's ANDROID_ID, or an id made once and kept when the system gives none. Not an extension:
 * Context has a member getDeviceId() (the virtual device id, API 34), which would win.
 */
@SuppressLint("HardwareIds")
fun getDeviceId(context: Context): String {
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.takeIf { it.isNotBlank() }?.let { return it }
    val prefs = context.getSharedPreferences(DEVICE_PREFERENCE, Context.MODE_PRIVATE)
    return prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
        prefs.edit().putString(KEY_DEVICE_ID, it).apply()
    }
}

/** The device fingerprint sent with offline hashes; the same id as getDeviceId. */
fun Context.getDeviceFingerprint(): String = getDeviceId(this)

fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

fun Context.isDarkTheme(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/** True while a session is stored (the user signed in and did not log out). */
val Activity.isLoggedIn: Boolean
    get() = get<DefaultPreference>().getAccessToken().isNotEmpty()

fun Activity.openPlayMarket(packageName: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}

fun Activity.setStatusBarTransparent() {
    window.statusBarColor = Color.TRANSPARENT
}

fun Activity.setNavigationBarTransparent() {
    window.navigationBarColor = Color.TRANSPARENT
}

fun Activity.setStatusBarColor(@ColorRes color: Int) {
    window.statusBarColor = ContextCompat.getColor(this, color)
}

private const val DEVICE_PREFERENCE = "device_prefs"
private const val KEY_DEVICE_ID = "device_id"
