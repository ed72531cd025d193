/*
 * Builds and shows a styled Material Snackbar anchored to a fragment's or activity's root view.
 * Callers set the public properties first, then call show(), which finds a view and calls
 * createSnackbar to restyle it. The default layout is restyled: square corners, no stroke, margin
 * lifted above the navigation bar, and colours plus typeface applied to the text and action.
 * Alternatively, the built-in content can be replaced by customView.
 */
package app.ui.snackbar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.util.toPx
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import fadhil.hakim.trading.R

/**
 * If fragment has no view yet, show() falls back to the activity content view, which requires
 * context to be an Activity.
 */
class SnackbarPresenter(val context: Context, private var fragment: Fragment) {

    /**
     * This is assigned only in createSnackbar. show() calls snackbar.show() regardless, so it
     * needs a non-null view for the snackbar to exist.
     */
    private lateinit var snackbar: Snackbar
    val inflater: LayoutInflater = LayoutInflater.from(context)

    var customView: View? = null
    private var background = GradientDrawable()
    /**
     * With the default of 0, the side-padding branch in createSnackbar is skipped.
     */
    var sidePadding = toPx(context, 0).toInt()

    var actionColor =
        ContextCompat.getColor(context, R.color.blue_400)

    var messageColor =
        ContextCompat.getColor(context, R.color.grey_100)

    /**
     * This is null for a restricted context, and then the text view keeps its default typeface.
     */
    var typeface = if (context.isRestricted) null
    else ResourcesCompat.getFont(context, R.font.poppins_medium)

    var message: String = ""
    var onCustomViewAdded: ((View) -> Unit)? = null

    @SuppressLint("RestrictedApi")
    private fun createSnackbar(view: View) {
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)

        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        val view2 = snackbarLayout.getChildAt(0)
        val snackbarContentLayout = view2 as SnackbarContentLayout


        // On API levels below M, background stays the freshly created GradientDrawable rather than
        // the snackbar's own. On M and above, the cast assumes the snackbar background is a
        // GradientDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            background = snackbarLayout.background as GradientDrawable
            background.cornerRadius = 0F
            background.setStroke(0, Color.TRANSPARENT)
        }

        val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
        val left = params.marginStart
        val top = params.topMargin
        val right = params.marginEnd
        val bottom = params.bottomMargin
        val resources = context.resources
        // Lift the snackbar above the system navigation bar
        val identifier: Int = resources.getIdentifier(
            "navigation_bar_height",
            "dimen",
            "android"
        )
        params.setMargins(
            left,
            top,
            right,
            bottom + if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
        )

        snackbar.view.layoutParams = params
        // The outer layout's horizontal padding is read before it is zeroed, then moved onto the
        // content layout. The visible background therefore sits on the content while the outer
        // layout becomes transparent.
        val left2 = snackbarLayout.paddingLeft
        val right2 = snackbarLayout.paddingRight
        snackbarLayout.setBackgroundColor(Color.TRANSPARENT)
        snackbarLayout.setPadding(0, 0, 0, 0)

        snackbarContentLayout.setPadding(left2, 0, right2, 0)
        snackbarContentLayout.background = background
        // Applied after the zeroing above, so a positive sidePadding insets both sides and the
        // bottom of the outer layout.
        if (sidePadding > 0)
            snackbarLayout.setPadding(sidePadding, 0, sidePadding, sidePadding)

        if (customView == null) {
            // The default content layout is assumed to hold the message text at child 0 and the
            // action button at child 1.
            val snackbarTextView =
                (snackbarContentLayout.getChildAt(0)) as AppCompatTextView
            snackbarTextView.setTextColor(messageColor)
            typeface?.let {
                snackbarTextView.typeface = it
            }

            val snackbarActionView = (snackbarContentLayout.getChildAt(1)) as AppCompatButton
            snackbarActionView.setTextColor(actionColor)
        } else {
            snackbarContentLayout.visibility = View.GONE
            (customView?.parent as? ViewGroup)?.removeView(customView)
            snackbarLayout.addView(customView)
            customView?.let {
                onCustomViewAdded?.invoke(it)
            }
        }
    }

    fun show() {
        val view: View? = if (fragment.view?.rootView == null) {
            (context as Activity).findViewById(android.R.id.content)
        } else {
            fragment.view?.rootView
        }

        view?.let {
            createSnackbar(it)
        }
        snackbar.show()
    }
}
