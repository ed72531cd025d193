/*
 * Top-level helpers that fragments and view code call to swap skeleton placeholders with content,
 * to show custom snackbars, and to bind password-rule rows. Skeleton toggling hides the content
 * while the placeholder shows and reverses this when loading ends, and the extension forms only
 * forward to the plain functions. Error, success and plain snackbars all end in
 * showSnackbar(context, icon, color, title), which inflates view_custom_snackbar, hands it to
 * SnackbarPresenter, styles it in onCustomViewAdded and then calls show(). Password rows are
 * filled from a PasswordConditionUiModel onto five text views, and each is tinted through
 * applyConditionColors.
 */
package app.ui

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.ui.snackbar.SnackbarPresenter
import app.util.toPx
import com.elredex.utils.ui.skeleton.SkeletonView
import com.elredex.databinding.LayoutPasswordConditionsBinding
import fadhil.hakim.trading.R
import model.PasswordConditionUiModel

// ============== View visibility & skeleton ==============

fun setViewVisibility(view: View, id: Int, visible: Boolean) {
    // The !! throws if no view with this id is in the hierarchy; GONE rather than INVISIBLE means
    // a hidden view also gives up its layout space.
    view.findViewById<View>(id)!!.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Every skeleton is toggled against the same container, so that container ends up hidden or shown
 * once per skeleton with the same result; an empty list changes nothing.
 */
fun setSkeletonsVisible(views: List<SkeletonView>, loading: ViewGroup, visible: Boolean) {
    if (views.isEmpty()) return
    views.forEach { toggleSkeleton(it, loading, visible) }
}

fun toggleSkeleton(
    skeleton: SkeletonView,
    content: View,
    isVisible: Boolean
) {
    if (isVisible) {
        // INVISIBLE keeps the content's layout space while the skeleton is on top, unlike the GONE
        // used for the skeleton when loading ends.
        content.visibility = View.INVISIBLE
        skeleton.apply {
            visibility = View.VISIBLE
            // Start the shimmer animation only if it is not running and the drawable is attached
            shimmerLayout?.startShimmer()
        }
    } else {
        // The shimmer is stopped before the skeleton is hidden; when shimmerLayout is null only
        // the visibility changes.
        skeleton.shimmerLayout?.stopShimmer()
        skeleton.visibility = View.GONE
        content.visibility = View.VISIBLE
    }
}

/**
 * Without its own JVM name this extension would compile to the same static signature
 * (SkeletonView, View, boolean) as the top-level toggleSkeleton and clash.
 */
@JvmName("toggleSkeletonOn")
fun SkeletonView.toggleSkeleton(view: View, isVisible: Boolean) = toggleSkeleton(this, view, isVisible)

/**
 * Same reason as above: the receiver list becomes the first parameter, so the signature would
 * match the top-level setSkeletonsVisible.
 */
@JvmName("setSkeletonsVisibleOn")
fun List<SkeletonView>.setSkeletonsVisible(loading: ViewGroup, visible: Boolean) = setSkeletonsVisible(this, loading, visible)

// ============== Snackbars ==============

fun Fragment.showErrorSnackbar(message: String) {
    // A DialogFragment with no child fragments whose view has no parent returns without any
    // snackbar; otherwise the last child's context is used, falling back to the dialog's own.
    // requireContext throws if that fragment is detached.
    if (this is DialogFragment) {
        // Inside a dialog, prefer the context of its child fragment
        val childFragment = childFragmentManager.fragments.lastOrNull()
        if (childFragment == null && view?.parent == null) return
        val context = childFragment?.requireContext() ?: requireContext()
        showSnackbar(context, R.drawable.ic_cancel, R.color.red_400, message)
        return
    }
    // A non-dialog fragment goes through its own context, with the cancel icon on a red_400
    // background.
    showSnackbarInWindowContext(R.drawable.ic_cancel, R.color.red_400, message)
}

/**
 * Same dialog handling as the error snackbar; only the icon and the green_300 background differ.
 */
fun Fragment.showSuccessSnackbar(message: String) {
    if (this is DialogFragment) {
        val childFragment = childFragmentManager.fragments.lastOrNull()
        if (childFragment == null && view?.parent == null) return
        val context = childFragment?.requireContext() ?: requireContext()
        showSnackbar(context, R.drawable.ic_success_info, R.color.green_300, message)
        return
    }
    showSnackbarInWindowContext(R.drawable.ic_success_info, R.color.green_300, message)
}

/**
 * Same dialog handling, with the caller's icon on a grey_900 background.
 */
fun Fragment.showSnackbar(@DrawableRes icon: Int, message: String) {
    if (this is DialogFragment) {
        val childFragment = childFragmentManager.fragments.lastOrNull()
        if (childFragment == null && view?.parent == null) return
        val context = childFragment?.requireContext() ?: requireContext()
        showSnackbar(context, icon, R.color.grey_900, message)
        return
    }
    showSnackbarInWindowContext(icon, R.color.grey_900, message)
}

/**
 * The given context goes to SnackbarPresenter, but colours in the callback come from this
 * fragment's resources and theme, so the fragment must still be attached when the callback runs.
 */
fun Fragment.showStyledSnackbar(
    context: Context,
    @DrawableRes icon: Int,
    text: SpannableStringBuilder
) {
    // Only an empty text is skipped; text made of spaces is still shown.
    if (text.isEmpty() && text.isBlank()) return
    SnackbarPresenter(context, this).apply {
        // A throwaway LinearLayout is passed as parent with attachToRoot false, so the root's
        // layout attributes are read as LinearLayout params without attaching the view anywhere.
        val customView = inflater.inflate(
            R.layout.view_custom_snackbar,
            LinearLayout(this.context),
            false
        )
        this.customView = customView
        // Background, text and icon are set only inside this callback, not right after inflation.
        onCustomViewAdded = { view ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.findViewById<LinearLayout>(R.id.llRoot)!!
                    .background
                    .colorFilter = BlendModeColorFilter(
                    ResourcesCompat.getColor(
                        this@showStyledSnackbar.resources,
                        R.color.grey_900,
                        this@showStyledSnackbar.context?.theme
                    ),
                    BlendMode.SRC_OVER
                )
            } else {
                @Suppress("DEPRECATION")
                view.findViewById<LinearLayout>(R.id.llRoot)!!
                    .background
                    .setColorFilter(
                        ResourcesCompat.getColor(
                            this@showStyledSnackbar.resources,
                            R.color.grey_900,
                            this@showStyledSnackbar.context?.theme
                        ),
                        PorterDuff.Mode.SRC_OVER
                    )
            }
            view.findViewById<AppCompatTextView>(R.id.tvTitle)!!
                .text = text
            view.findViewById<AppCompatImageView>(R.id.ivIcon)!!
                .apply {
                    setImageDrawable(
                        ResourcesCompat.getDrawable(
                            view.resources,
                            icon,
                            view.context?.theme
                        )
                    )
                }
        }
        // show() comes last, after customView and the callback are set.
        show()
    }
}

/**
 * Thin wrapper that takes the context from this fragment, so it throws if the fragment is not
 * attached.
 */
fun Fragment.showSnackbarInWindowContext(@DrawableRes top: Int, @ColorRes color: Int, title: String) {
    showSnackbar(requireContext(), top, color, title)
}

/**
 * Shared worker behind the fragment snackbar functions; backgroundColor is a colour resource that
 * is resolved against this fragment's theme on both API branches.
 */
fun Fragment.showSnackbar(context: Context, @DrawableRes icon: Int, @ColorRes backgroundColor: Int, title: String) {
    // As above, an empty title shows nothing, but a title of spaces still goes through.
    if (title.isEmpty() && title.isBlank()) return
    SnackbarPresenter(context, this).apply {
        val customView = inflater.inflate(
            R.layout.view_custom_snackbar,
            LinearLayout(this.context),
            false
        )
        this.customView = customView
        onCustomViewAdded = { view ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.findViewById<LinearLayout>(R.id.llRoot)!!.background
                    .colorFilter = BlendModeColorFilter(
                    ResourcesCompat.getColor(
                        this@showSnackbar.resources,
                        backgroundColor,
                        this@showSnackbar.context?.theme
                    ),
                    BlendMode.SRC_OVER
                )
            } else {
                @Suppress("DEPRECATION")
                view.findViewById<LinearLayout>(R.id.llRoot)!!.background
                    .setColorFilter(
                        ResourcesCompat.getColor(
                            this@showSnackbar.resources,
                            backgroundColor,
                            this@showSnackbar.context?.theme
                        ),
                        PorterDuff.Mode.SRC_OVER
                    )
            }
            view.findViewById<AppCompatTextView>(R.id.tvTitle)!!.text = title
            view.findViewById<AppCompatImageView>(R.id.ivIcon)!!
                .apply {
                    setImageDrawable(
                        ResourcesCompat.getDrawable(
                            view.resources,
                            icon,
                            view.context?.theme
                        )
                    )
                }
        }
        // Shown only after the callback that fills the title and icon is in place.
        show()
    }
}

// ============== Password conditions ==============

fun bindPasswordConditions(
    binding: LayoutPasswordConditionsBinding,
    model: PasswordConditionUiModel,
    passwordErrorText: String
){
    // Top margin is 0 dp when the error text is a single space, else 19 dp
    binding.tvFirstPasswordCondition.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        // Only the top margin changes, because updateMargins keeps the other sides; e.g.
        // passwordErrorText " " gives 0, while "" or "Too short" gives 19, since only an exact
        // single space matches.
        updateMargins(
            top = toPx(
                binding.clRootContainer.context,
                if (passwordErrorText == " ") 0 else 19
            ).toInt()
        )
    }
    // All five rows share model.visible, so they always appear or disappear together.
    binding.tvFirstPasswordCondition.visibility =
        if (model.visible) View.VISIBLE else View.GONE
    binding.tvFirstPasswordCondition.text = model.first.text
    binding.tvFirstPasswordCondition.applyConditionColors(
        model.first.iconColor,
        model.first.textColor
    )

    binding.tvSecondPasswordCondition.visibility =
        if (model.visible) View.VISIBLE else View.GONE
    binding.tvSecondPasswordCondition.text = model.second.text
    binding.tvSecondPasswordCondition.applyConditionColors(
        model.second.iconColor,
        model.second.textColor
    )

    binding.tvThirdPasswordCondition.visibility =
        if (model.visible) View.VISIBLE else View.GONE
    binding.tvThirdPasswordCondition.text = model.third.text
    binding.tvThirdPasswordCondition.applyConditionColors(
        model.third.iconColor,
        model.third.textColor
    )

    binding.tvFourthPasswordCondition.visibility =
        if (model.visible) View.VISIBLE else View.GONE
    binding.tvFourthPasswordCondition.text = model.fourth.text
    binding.tvFourthPasswordCondition.applyConditionColors(
        model.fourth.iconColor,
        model.fourth.textColor
    )

    binding.tvFifthPasswordCondition.visibility =
        if (model.visible) View.VISIBLE else View.GONE
    binding.tvFifthPasswordCondition.text = model.fifth.text
    binding.tvFifthPasswordCondition.applyConditionColors(
        model.fifth.iconColor,
        model.fifth.textColor
    )
}

/**
 * The same, called on the included conditions layout.
 */
@JvmName("bindPasswordConditionsOf")
fun LayoutPasswordConditionsBinding.bindPasswordConditions(model: PasswordConditionUiModel, passwordErrorText: String) =
    bindPasswordConditions(this, model, passwordErrorText)

/**
 * A null resource leaves that colour unchanged; e.g. (null, R.color.x) recolours the text but
 * keeps the current icon tint.
 */
fun AppCompatTextView.applyConditionColors(
    @ColorRes iconTintRes: Int?,
    @ColorRes textColorRes: Int?
) {
    textColorRes?.let { setTextColor(ContextCompat.getColor(context, it)) }
    iconTintRes?.let { tintRes ->
        compoundDrawables.forEach {
            // SRC_IN keeps each drawable's shape and replaces its colour; this applies to every
            // non-null drawable returned by compoundDrawables.
            it?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, tintRes), PorterDuff.Mode.SRC_IN)
        }
    }
}
