/*
 * Drives the profile menu through ProfileAppTest's helpers. Each test signs in as the demo user,
 * reaches the menu or a screen it leads to, and checks the texts on screen and the endpoint a SPA
 * screen opens with. Tests that change the demo user do so through backend.seedDemoUser() before
 * profileMenu() signs in, so the menu loads the changed flags. The grace-period test reaches the
 * menu by hand because the hub's reminder has to be dismissed first. It then recreates the
 * activity to check what the menu keeps across a rotation.
 */
package com.elredex.presentation.profile

import android.content.ClipboardManager
import android.view.View
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.presentation.screens.bonuses.ui.BonusesFragment
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.ui.GracePeriodNotifierDialogFragment
import com.elredex.presentation.screens.partnership.ui.PartnershipFragment
import com.elredex.presentation.screens.profilemenu.graceinfodialog.ui.GracePeriodInfoDialogFragment
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.ProfileMenuFragment
import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.ui.PartnershipProgramDialogFragment
import com.elredex.presentation.screens.profilemenu.swapfreeinfo.ui.SwapFreeInfoPageFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileMenuTest : ProfileAppTest() {

    /** The menu shows the user, status and widgets; transaction history opens its back-office page. */
    @Test
    fun menuShowsTheUserAndItsWidgets() {
        val menu = profileMenu()
        assertEquals("Not verified", menu.text(R.id.tvUserProfileStatus))
        // The two letters match the initials of "Demo User", the name profileMenu() waits for.
        assertEquals("DU", menu.text(R.id.tvIconLetters))
        // The widget shows the days with their words; the reminder test below reads the same 14 as
        // a bare number.
        assertEquals("14 days left", menu.text(R.id.tvDays))
        assertEquals("Standard", menu.text(R.id.tvSwapFreeStatus))
        assertTrue(menu.viewOf<View>(R.id.tvNotReferralDescription).isShown)
        menu.click(R.id.tvTransactionHistory)
        // spaEndpoint() reads the endpoint from the SpaFragment's navigation arguments, so this
        // checks where the menu leads without depending on any page content.
        assertEquals(SpaEndpointType.SPA_TRANSACTION_HISTORY, spaEndpoint())
    }

    /** The partnership widget's sheet copies the partner link and leads to the partner area's pages. */
    @Test
    fun partnershipCopiesTheLinkAndOpensThePartnerArea() {
        // The flag is set before profileMenu() signs in so that the menu loads the user as a
        // partner. The user object is kept so the expected link suffix can be built from its
        // partnerCode.
        val user = backend.seedDemoUser().apply { isPartner = true }
        val menu = profileMenu()
        menu.click(R.id.clBlockPartnershipContainer)
        waitForFragment<PartnershipProgramDialogFragment>().tap(R.id.tvCopyLinkButton)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        // The check needs only the ref parameter at the end of the copied text, so the rest of the
        // link is not pinned down. Until the copy runs, primaryClip or its item is null, the chain
        // yields null, and the comparison with true keeps the wait going.
        waitUntil("the link copied") { clipboard.primaryClip?.getItemAt(0)?.text?.endsWith("ref=${user.partnerCode}") == true }

        // The sheet is opened a second time to follow its other button, the one to the partner
        // area.
        menu.click(R.id.clBlockPartnershipContainer)
        waitForFragment<PartnershipProgramDialogFragment>().tap(R.id.tvPartnerAreaButton)
        waitForScreen<PartnershipFragment>().click(R.id.tvReports)
        // Reports in the partner area must open the SPA on the partner-reports endpoint.
        assertEquals(SpaEndpointType.SPA_PARTNER_REPORTS, spaEndpoint())
    }

    /** Bonuses lists its pages (refer-a-friend only when the remote setting asks) and opens them. */
    @Test
    fun bonusesOpenTheirPages() {
        profileMenu().click(R.id.tvBonuses)
        val bonuses = waitForScreen<BonusesFragment>()
        // Waiting on a row's title means the list is filled before the hidden row is checked.
        waitUntil("the titles") { bonuses.text(R.id.tvPromoCode) == "Promo code" }
        // isShown is false when the view or any ancestor is not visible, so this holds whether the
        // row itself or its container is hidden.
        assertFalse(bonuses.viewOf<View>(R.id.tvReferFriends).isShown)
        bonuses.click(R.id.tvPromoCode)
        assertEquals(SpaEndpointType.SPA_PROMO_CODE, spaEndpoint())
    }

    /** The swap-free widget opens the explanation. */
    @Test
    fun swapFreeWidgetOpensTheExplanation() {
        // Swap-free is set on the seeded user before sign-in, which turns the status from
        // Standard, as in the first test, to Extended.
        backend.seedDemoUser().isSwapFree = true
        val menu = profileMenu()
        assertEquals("Extended", menu.text(R.id.tvSwapFreeStatus))
        menu.click(R.id.clBlockSwapFreeContainer)
        val page = waitForScreen<SwapFreeInfoPageFragment>()
        waitUntil("the texts") { page.text(R.id.tvStandardStatus) == "Standard" && page.text(R.id.tvExtendedStatus) == "Extended" }
    }

    /** The hub's reminder shows the days left and goes on "Later"; the menu's info sheet leads to verification. */
    @Test
    fun gracePeriodReminderAndInfo() {
        // Signs in without profileMenu() because the hub first shows the grace-period reminder,
        // which must be handled before the profile icon is used.
        main = signInToMainPage()
        val reminder = waitForFragment<GracePeriodNotifierDialogFragment>()
        waitUntil("the days left") { reminder.text(R.id.tvDays) == "14" }
        reminder.click(R.id.tvLater)
        // A null lookup in the activity's fragment manager means Later removed the reminder, not
        // just hid it.
        waitUntil("the reminder gone") { find(activity.supportFragmentManager, GracePeriodNotifierDialogFragment::class.java) == null }

        main.click(R.id.ivProfileMenu)
        waitForScreen<ProfileMenuFragment>().apply {
            // The widget is waited on because it may appear only after the menu has loaded the
            // user.
            waitUntil("the grace-period widget") { viewOf<View>(R.id.clBlockGracePeriodContainer).isShown }
            click(R.id.llClickInfoArea)
        }
        // This first sheet is only checked to open; the rotation below drops it.
        waitForFragment<GracePeriodInfoDialogFragment>()
        // A rotation brings the menu back without the sheet, which lost its model; the widget opens it again.
        controller.recreate()
        // Both conditions are needed: the menu must have its view again, and no info sheet may be
        // registered in the fragment manager.
        waitUntil("the menu without the sheet") {
            (screen() as? ProfileMenuFragment)?.view != null && find(activity.supportFragmentManager, GracePeriodInfoDialogFragment::class.java) == null
        }
        waitForScreen<ProfileMenuFragment>().apply {
            waitUntil("the grace-period widget") { viewOf<View>(R.id.clBlockGracePeriodContainer).isShown }
            click(R.id.llClickInfoArea)
        }
        // The sheet opened on the recreated menu is the one the test goes on with.
        val info = waitForFragment<GracePeriodInfoDialogFragment>()
        // Only a non-empty title is required, so its wording is not pinned down.
        waitUntil("the title") { info.text(R.id.tvTitle).isNotEmpty() }
        info.tap(R.id.tvButton)
        assertEquals(SpaEndpointType.SPA_VERIFICATION, spaEndpoint())
        // The verification button must open the SPA on its endpoint and also remove the sheet from
        // the fragment manager.
        assertTrue(find(activity.supportFragmentManager, GracePeriodInfoDialogFragment::class.java) == null)
    }
}
