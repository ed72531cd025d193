/*
 * A null Boolean read as false, and a fragment back step that pops its nav back stack.
 */
package common

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

fun Boolean?.orFalse(): Boolean = this ?: false

object BooleanUtils {
    fun navigateBack(fragment: Fragment) {
        fragment.findNavController().popBackStack()
    }
}
