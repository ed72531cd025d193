/*
 * Holds small helpers for fragments, views and activities. The snackbar and skeleton helpers
 * forward to other overloads, and the keyboard and connectivity wrappers forward to
 * ConnectivityChecker. The rest are self-contained: a tablet test, a clipboard copy, opening an
 * external trading app or its store page, and key-click feedback.
 */
package app.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.view.HapticFeedbackConstants
import androidx.annotation.DrawableRes
import android.view.View
import androidx.fragment.app.Fragment
import com.elredex.utils.ui.skeleton.SkeletonView

// ============== Snackbars with an explicit fragment ==============

fun Fragment.showErrorSnackbar(fragment: Fragment = this, errorMessage: String) =
    fragment.showErrorSnackbar(errorMessage)

/**
 * Forwards to the single-argument showSuccessSnackbar on the given fragment, so the snackbar can
 * target a fragment other than the receiver.
 */
fun Fragment.showSuccessSnackbar(fragment: Fragment = this, successMessage: String) =
    fragment.showSuccessSnackbar(successMessage)

fun showSnackbar(@DrawableRes icon: Int, fragment: Fragment, message: String) =
    fragment.showSnackbar(icon, message)

/**
 * Forwards, with named arguments, to the toggleSkeleton overload whose parameters are skeleton,
 * content and isVisible; the JvmName gives this one its own JVM method name.
 */
@JvmName("toggleSkeletonOf")
fun <T : View> toggleSkeleton(skeletonView: SkeletonView, realView: T, shouldShowSkeleton: Boolean) =
    toggleSkeleton(skeleton = skeletonView, content = realView, isVisible = shouldShowSkeleton)

// ============== Keyboard, device, clipboard ==============

fun Context.hideKeyboard() = ConnectivityChecker.hideKeyboard(this)

/**
 * Hiding needs an Activity, so this goes through the host activity; a fragment with no activity
 * does nothing.
 */
fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

val Context.isConnected: Boolean
    get() = ConnectivityChecker.isConnected(this)

/**
 * The Context.isConnected getter already compiles to isConnected(Context) on the JVM, so this
 * function needs a different JVM name.
 */
@JvmName("isContextConnected")
fun isConnected(context: Context): Boolean = ConnectivityChecker.isConnected(context)

/**
 * A tablet is a screen at least 600dp on its smallest side, or one whose size class is large or
 * bigger. For example, a 411dp phone with a normal layout is not a tablet.
 */
fun Activity.isTablet(): Boolean =
    resources.configuration.smallestScreenWidthDp >= 600 ||
        (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE

fun Activity.copyToClipboard(content: String?, label: String?) {
    // Without a clipboard service nothing is copied; a null label or null content is copied as an
    // empty string.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    clipboard.setPrimaryClip(ClipData.newPlainText(label.orEmpty(), content.orEmpty()))
}

/**
 * Opens the MetaTrader 4 app with the account's login and server, or its store page when it is
 * not installed.
 */
fun Activity.openMt4App(login: String, server: String) {
    // The launch intent is null when the package is not installed or not visible to this app.
    val launch = packageManager.getLaunchIntentForPackage(MT4_PACKAGE)
    if (launch != null) {
        // The login and the server travel as the extras "login" and "server" for the opened app to
        // read.
        startActivity(launch.putExtra("login", login).putExtra("server", server))
        return
    }
    // Tries a store app first through a market URI; when no app can handle that URI, the catch
    // opens the store's web page instead.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$MT4_PACKAGE")))
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$MT4_PACKAGE"))
        )
    }
}

/** The key click sound and a short vibration of a PIN keypad press. */
fun performKeyClickFeedback(context: Context) {
    (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)
        ?.playSoundEffect(AudioManager.FX_KEY_CLICK)
    (context as? Activity)?.window?.decorView
        ?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
}

private const val MT4_PACKAGE = "net.metaquotes.metatrader4"
