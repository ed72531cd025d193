/*
 * Tests the profile photo upload and delete, and the linking of Google and Facebook, from profile
 * settings. The tests build on ProfileAppTest, which supplies profileSettings, answerAlert and
 * YES/NO. The upload runs the real image picker activity, answers its gallery request with a
 * generated JPEG, and forwards the picker's own result to the app's waiting request. The backend's
 * user object is both seeded and checked, through its photo and socialNetworks fields. Social
 * linking reuses the Google and Facebook answer helpers from the sign-in tests.
 */
package com.elredex.presentation.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.elredex.presentation.auth.answerFacebookLogin
import com.elredex.presentation.auth.googleAccount
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.ConnectedServicesFragment
import com.elredex.presentation.screens.profilesettings.uploadphotopage.ui.UploadPhotoPageFragment
import fadhil.hakim.trading.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import javax.imageio.ImageIO
import standin.StandInBackend.DEMO_EMAIL
import java.io.File

class PhotoAndServicesTest : ProfileAppTest() {

    /**
     * waitForScreen's type comes from the return type, so this waits for the upload photo page.
     */
    private fun photoPage(): UploadPhotoPageFragment {
        profileSettings().click(R.id.tvProfilePhoto)
        return waitForScreen()
    }

    /** A picture picked from the gallery is cropped to a 512 px square, uploaded and becomes the profile photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun uploadPhotoFromTheGallery() {
        // The NATIVE graphics mode gives real bitmap pixels and JPEG encoding, which the picked
        // file written here and the ImageIO read of the upload both need.
        val user = backend.seedDemoUser()
        val page = photoPage()
        page.click(R.id.tvSelectFromGallery)
        val request = shadowOf(activity).nextStartedActivityForResult
        // The picker is built from the intent the app started, so the app's crop and size options
        // reach it; setup() brings it up, and it then asks the gallery for content.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request.intent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        // A 1200 by 800 picture is not square, so a 512 by 512 upload shows that it was both
        // cropped and scaled.
        val picked = File(activity.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The gallery's answer is a file URI; the picker then processes it and sets its own
        // result.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The picker's result code and intent are forwarded to the app's original request, as
        // Android does when the picker finishes.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        waitUntil("the photo at the server") { user.photoBytes != null }
        // Decoding the bytes the server received gives the uploaded size.
        val uploaded = ImageIO.read(user.photoBytes!!.inputStream())
        assertEquals(512 to 512, uploaded.width to uploaded.height)
        waitUntil("the delete button") { page.viewOf<View>(R.id.ivDeleteButton).isShown }
    }

    /** Deleting the photo asks first; "cancel" keeps it, "delete" removes it. */
    @Test
    fun deletePhotoAsksFirst() {
        val user = backend.seedDemoUser()
        // Any non-null bytes together with a URL make the page treat the user as having a photo.
        user.photoBytes = ByteArray(10)
        user.photoUrl = "https://localhost:8443/images/photo/${user.id}"
        val page = photoPage()
        waitUntil("the delete button") { page.viewOf<View>(R.id.ivDeleteButton).isShown }
        page.click(R.id.ivDeleteButton)
        // Answering NO returns the dialog's text; the photo URL must survive the cancel.
        assertTrue(answerAlert(NO).contains("Delete your profile photo?"))
        assertNotNull(user.photoUrl)
        page.click(R.id.ivDeleteButton)
        answerAlert(YES)
        // Only after YES does the server clear the URL, and the delete button then disappears.
        waitUntil("the photo deleted") { user.photoUrl == null }
        waitUntil("the delete button gone") { !page.viewOf<View>(R.id.ivDeleteButton).isShown }
    }

    /** Google is linked with the account Google hands back, unlinking asks first ("cancel" keeps it); Facebook with the account its SDK hands back. */
    @Test
    fun linkAndUnlinkGoogleThenLinkFacebook() {
        val user = backend.seedDemoUser()
        profileSettings().click(R.id.tvConnectedServices)
        val page = waitForScreen<ConnectedServicesFragment>()
        waitUntil("Google not linked") { page.text(R.id.tvGoogleLink) == "Connect" }
        // Waits until the Google title has been laid out with a width before clicking the
        // container.
        waitUntil("Google's name beside its link") { page.requireView().findViewById<View>(R.id.tvGoogleTitle)!!.width > 0 }
        page.click(R.id.clGoogleContainer)
        val request = shadowOf(activity).nextStartedActivityForResult
        // The Google request is answered directly with a parcel-built account for the demo
        // address.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", googleAccount(DEMO_EMAIL)))
        waitUntil("Google linked") { "google_oauth2" in user.socialNetworks && page.text(R.id.tvGoogleLink) == "Disconnect" }

        page.click(R.id.clGoogleContainer)
        // Unlinking asks first; after NO the "google_oauth2" link must still be on the server.
        assertTrue(answerAlert(NO).contains("You will no longer be able to sign in with this service."))
        assertTrue("google_oauth2" in user.socialNetworks)
        page.click(R.id.clGoogleContainer)
        answerAlert(YES)
        waitUntil("Google unlinked") { "google_oauth2" !in user.socialNetworks && page.text(R.id.tvGoogleLink) == "Connect" }

        // Facebook's button starts the SDK's login screen; the account it hands back is linked.
        page.click(R.id.clFacebookContainer)
        // The Facebook answer follows the same route as sign-in, but here it links the service to
        // the signed-in user.
        answerFacebookLogin(activity, DEMO_EMAIL)
        waitUntil("Facebook linked") { "facebook" in user.socialNetworks && page.text(R.id.tvFacebookLink) == "Disconnect" }
    }
}
