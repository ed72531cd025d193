package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a descendant by id, for bindings written by hand.
 */
object ViewFinder {
    fun findChildViewById(view: View, id: Int): View? = ViewBindings.findChildViewById<View>(view, id)
}
