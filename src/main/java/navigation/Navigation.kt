package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

fun Fragment.comeBack() {
    findNavController().popBackStack()
}

fun Fragment.popBackStack() {
    findNavController().popBackStack()
}

fun Fragment.popFragment() {
    findNavController().popBackStack()
}

/**
 * Navigates only when the current destination knows the action, so a repeated news (a double
 * tap, a re-emitted state) after the screen already left does not crash.
 */
fun Fragment.navigateSafe(directions: NavDirections) {
    val navController = findNavController()
    if (navController.currentDestination?.getAction(directions.actionId) != null) {
        navController.navigate(directions)
    }
}

fun safeNavigate(fragment: Fragment, directions: NavDirections) = fragment.navigateSafe(directions)

fun Fragment.goToScreenFromFragment(directions: NavDirections) = navigateSafe(directions)

fun <T> Fragment.setNavigationResult(result: T, key: String) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}

/**
 * True when this screen was reached by navigating to it (for example the global action back to
 * Splash when the session expired), false when it is the graph's first screen.
 */
fun Fragment.navigationFlag(): Boolean = findNavController().previousBackStackEntry != null
