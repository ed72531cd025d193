/*
 * Navigates via this fragment's NavController; findNavController throws IllegalStateException when
 * no controller is found.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

fun Fragment.navigate(directions: NavDirections) {
    findNavController().navigate(directions)
}
