package fragmentextensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Shows this dialog over [host], in the host's child fragment manager.
 */
fun DialogFragment.showDialog(host: Fragment) {
    if (!host.isAdded || host.childFragmentManager.isStateSaved) return
    show(host.childFragmentManager, this::class.java.simpleName)
}

@JvmName("showDialogOver")
fun showDialog(dialog: DialogFragment, host: Fragment) = dialog.showDialog(host)
