package app.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Leaves [fragment]'s screen: pops it off the nav back stack.
 */
fun Fragment.navigateBack(fragment: Fragment = this) {
    fragment.findNavController().popBackStack()
}

fun Fragment.navigateTo(directions: NavDirections, fragment: Fragment = this) {
    fragment.findNavController().navigate(directions)
}
