/*
 * Answers whether the device's active network offers internet access, and hides the soft keyboard
 * for an activity context. isConnected, isOnline and check all forward to isNetworkAvailable, so
 * they always give the same answer.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.inputmethod.InputMethodManager
import android.app.Activity

object ConnectivityChecker {

    /** True when the active network has internet capability. */
    fun isNetworkAvailable(context: Context): Boolean {
        // A missing connectivity service and a missing active network both count as offline
        // instead of throwing.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isConnected(context: Context): Boolean = isNetworkAvailable(context)

    fun isOnline(context: Context): Boolean = isNetworkAvailable(context)

    fun check(context: Context): Boolean = isNetworkAvailable(context)

    fun hideKeyboard(context: Context) {
        val activity = context as? Activity ?: return
        // Falls back to the window's root view when nothing has focus, because hiding needs some
        // window token; a context that is not an Activity does nothing.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
