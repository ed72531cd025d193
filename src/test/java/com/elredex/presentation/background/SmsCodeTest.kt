/*
 * Reaches ConfirmCode through the change-password flow, then plays the SMS User Consent exchange
 * as Play services would. First comes the broadcast carrying the consent intent. Then comes the
 * consent activity's result with the message. The four code fields must then hold the digits from
 * the message.
 */
package com.elredex.presentation.background

import android.app.Activity
import android.content.Intent
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.confirmationcode.ui.ConfirmCodeFragment
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.ProfileMenuFragment
import com.elredex.presentation.screens.profilesettings.changepassword.ui.ChangePasswordFragment
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.ui.ProfileSettingsFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import fadhil.hakim.trading.R
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.StandInBackend.DEMO_PASSWORD

/** The code SMS, shared through SMS User Consent, fills ConfirmCode's four fields. */
class SmsCodeTest : AppTest() {

    /**
     * Joins the four code fields in order, so a filled screen reads as one string such as "4821".
     */
    private fun ConfirmCodeFragment.code() =
        listOf(R.id.etCodeOne, R.id.etCodeTwo, R.id.etCodeThree, R.id.etCodeFour).joinToString("") { text(it) }

    @Test
    fun theCodeSmsFillsConfirmCode() {
        signInToMainPage().click(R.id.ivProfileMenu)
        waitForScreen<ProfileMenuFragment>().click(R.id.ivSettingsBlack)
        waitForScreen<ProfileSettingsFragment>().click(R.id.tvChangePassword)
        waitForScreen<ChangePasswordFragment>().apply {
            type(R.id.etCurrentPassword, DEMO_PASSWORD)
            type(R.id.etNewPassword, "Changed12345")
            click(R.id.tvContinue)
        }
        val confirm = waitForScreen<ConfirmCodeFragment>()

        // Play services hand the SMS over: first the broadcast with the consent screen, then (the user allows) the message.
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        // The broadcast carries a success status and the consent intent; the permission is granted
        // first, because a receiver can require its sender to hold it.
        activity.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("com.google.android.gms.auth.api.phone.USER_CONSENT"))
        )
        // Lets the receiver run and start the consent activity, which the next line reads.
        idle()
        val consent = shadowOf(activity).nextStartedActivityForResult
        // Answers the consent with RESULT_OK and the SMS text; the wait below expects exactly
        // "4821", taken from "Your code: 4821".
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code: 4821"))
        waitUntil("the code in the fields") { confirm.code() == "4821" }
    }
}
