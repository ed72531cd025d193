package com.elredex.presentation.profile

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.presentation.account.AccountAppTest
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.ProfileMenuFragment
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.ui.ProfileSettingsFragment
import com.elredex.presentation.screens.spa.ui.SpaFragment
import com.elredex.presentation.screens.spa.ui.SpaFragmentArgs
import fadhil.hakim.trading.R
import org.robolectric.shadows.ShadowDialog

/** Signs in as the demo user and opens the profile menu (the hub's profile icon) or its settings, as a user does. */
abstract class ProfileAppTest : AccountAppTest() {

    protected fun profileMenu(): ProfileMenuFragment {
        main = signInToMainPage()
        main.click(R.id.ivProfileMenu)
        val menu = waitForScreen<ProfileMenuFragment>()
        waitUntil("the user's name") { menu.text(R.id.tvName) == "Demo User" }
        return menu
    }

    protected fun profileSettings(): ProfileSettingsFragment {
        profileMenu().click(R.id.ivSettingsBlack)
        return waitForScreen()
    }

    /** Clicks view [id] inside the included block [blockId] (blocks repeat their inner ids). */
    protected fun Fragment.clickIn(blockId: Int, id: Int) {
        val block = requireView().findViewById<View>(blockId)!!
        click(blockId) // pauses as a user does; the block itself has no listener
        block.findViewById<View>(id)!!.performClick()
        idle()
    }

    protected fun <V : View> Fragment.viewOf(id: Int): V = requireView().findViewById(id)!!

    /** Waits for the SPA screen and returns the endpoint it was opened with. */
    protected fun spaEndpoint(): SpaEndpointType {
        val spa = waitForScreen<SpaFragment>()
        return SpaFragmentArgs.fromBundle(spa.requireArguments()).spaArguments.endpointType
    }

    /** The alert dialog on screen: its texts (title, message), then a press of [button] (DialogInterface.BUTTON_*). */
    protected fun answerAlert(button: Int): String {
        waitUntil("an alert dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val texts = texts(dialog.window!!.decorView)
        dialog.getButton(button).performClick()
        idle()
        return texts
    }

    protected fun texts(root: View): String = when {
        root is android.widget.TextView && root.isShown -> root.text.toString() + "\n"
        root is android.view.ViewGroup -> (0 until root.childCount).joinToString("") { texts(root.getChildAt(it)) }
        else -> ""
    }

    companion object {
        const val YES = DialogInterface.BUTTON_POSITIVE
        const val NO = DialogInterface.BUTTON_NEGATIVE
    }
}
