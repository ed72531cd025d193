package fragmentutils

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * The result a later screen left for this one under [key], or null.
 */
fun <T> Fragment.getFragmentResult(key: String): T? =
    findNavController().currentBackStackEntry?.savedStateHandle?.get<T>(key)
