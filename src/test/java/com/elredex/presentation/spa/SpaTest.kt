package com.elredex.presentation.spa

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.elredex.data.preference.DefaultPreference
import com.elredex.presentation.profile.ProfileAppTest
import com.elredex.presentation.screens.blockeduser.ui.BlockedUserFragment
import com.elredex.presentation.screens.main.ui.MainPageFragment
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.ProfileMenuFragment
import com.elredex.presentation.screens.spa.ui.SpaFragment
import com.elredex.presentation.screens.spa.ui.javascript.SpaJavaScriptInterface
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import com.livechatinc.inappchat.ChatWindowActivity
import com.livechatinc.inappchat.ChatWindowConfiguration.Companion.KEY_LICENCE_NUMBER
import com.livechatinc.inappchat.ChatWindowConfiguration.Companion.KEY_VISITOR_EMAIL
import com.livechatinc.inappchat.ChatWindowConfiguration.Companion.KEY_VISITOR_NAME
import fadhil.hakim.trading.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfigDefaults
import standin.SpaPages
import standin.StandInBackend.DEMO_EMAIL

/** The back-office pages (SPA), live chat and logout. The page's JavaScript is played by calling the app's bridge. */
class SpaTest : ProfileAppTest() {

    private val shipped = RemoteConfigDefaults.values.toMap()

    @After
    fun restoreRemoteConfig() {
        @Suppress("UNCHECKED_CAST")
        (RemoteConfigDefaults.values as MutableMap<String, String>).putAll(shipped)
    }

    private val SpaFragment.webView get() = requireView().findViewById<WebView>(R.id.wvContent)!!
    private fun SpaFragment.url(): String? = shadowOf(webView).lastLoadedUrl

    /** The object the page reaches as window.AndroidNative. */
    private fun SpaFragment.page() = shadowOf(webView).getJavascriptInterface("AndroidNative") as SpaJavaScriptInterface

    /** The SPA screen once it has loaded its page. */
    private fun openedSpa(): SpaFragment {
        val spa = waitForScreen<SpaFragment>()
        waitUntil("the page loaded") { spa.url() != null }
        return spa
    }

    /** The set-up the chat was started with. */
    private fun chat(): Bundle {
        waitUntil("the chat") { shadowOf(activity).peekNextStartedActivity()?.component?.className == ChatWindowActivity::class.java.name }
        return shadowOf(activity).nextStartedActivity.extras!!
    }

    private fun Bundle.visitor() = listOf(getString(KEY_LICENCE_NUMBER), getString(KEY_VISITOR_NAME), getString(KEY_VISITOR_EMAIL))

    /** The page of the endpoint opens for the account with the user's session cookie; the page's title and success reach the app. */
    @Test
    fun spaOpensThePageWithTheSessionCookieAndFollowsIt() {
        val tab = accountTab()
        val account = demoAccounts().first()
        waitUntil("the change-balance button") { tab.requireView().findViewById<View>(R.id.clChangeBalance)!!.isShown }
        tab.click(R.id.flChangeBalance)
        val spa = openedSpa()
        assertTrue(spa.url(), spa.url()!!.contains("/spa/change-balance?accountId=${account.id}&lang=en"))
        assertEquals(spa.url(), 1, Regex("[?&]lang=").findAll(spa.url()!!).count())
        val session = CookieManager.getInstance().getCookie(spa.url()).substringAfter("${SpaPages.COOKIE}=").substringBefore(';')
        assertEquals(account.userId, backend.state.sessionFor(session)?.userId)

        spa.page().changeTitle("Balance of #${account.number}")
        spa.page().onPageLoaded("change-balance")
        waitUntil("the page's title") { spa.text(R.id.tvTitle) == "Balance of #${account.number}" }
        spa.page().onSuccessAction("change-balance")
        waitForScreen<MainPageFragment>()
        waitUntil("the success message") { isShown("The balance was changed") }
    }

    /** The bridge's other branches: another page by its endpoint, hosts remote config lists and other sites go to the browser, close with the page's message. */
    @Test
    fun thePageLeadsOnSendsListedHostsToTheBrowserAndClosesWithItsMessage() {
        profileMenu().click(R.id.tvTransactionHistory)
        val spa = openedSpa()
        spa.page().navigateTo("verification")
        waitUntil("the verification page") { spa.url()!!.contains("/spa/verification?") && spa.text(R.id.tvTitle) == "Verification" }

        @Suppress("UNCHECKED_CAST")
        (RemoteConfigDefaults.values as MutableMap<String, String>)["forExternalOpens"] = "[\"docs.example.test\"]"
        val client = shadowOf(spa.webView).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(spa.webView, request("https://localhost:8443/spa/deposit")))
        assertTrue(client.shouldOverrideUrlLoading(spa.webView, request("https://docs.example.test/terms.pdf")))
        waitUntil("the browser") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals("docs.example.test", shadowOf(activity).nextStartedActivity.data?.host)
        // a host that is not the app's page goes there too, listed or not
        assertTrue(client.shouldOverrideUrlLoading(spa.webView, request("https://other.example.test/")))
        waitUntil("the browser") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals("other.example.test", shadowOf(activity).nextStartedActivity.data?.host)

        spa.page().onCloseSpa("Your request was sent")
        waitForScreen<ProfileMenuFragment>()
        waitUntil("the page's message") { isShown("Your request was sent") }
    }

    /** The chat opens with the licence number and the visitor from the menu, from the SPA and from the blocked page. */
    @Test
    fun liveChatOpensFromTheMenuTheSpaAndTheBlockedPage() {
        val menu = profileMenu()
        val demo = listOf("10000001", "Demo User", DEMO_EMAIL)
        menu.click(R.id.tvLiveChat)
        assertEquals(demo, chat().visitor())
        menu.click(R.id.tvTransactionHistory)
        val spa = openedSpa()
        spa.click(R.id.ivChat)
        assertEquals(demo, chat().visitor())

        // the back office finds the user blocked
        spa.page().userHasBeenBlocked()
        waitForScreen<BlockedUserFragment>().click(R.id.tvSupportBtn)
        assertEquals(demo, chat().visitor())
    }

    /** From the SPA (ProfileSettingsTest logs out from the settings): the user's data is gone and the app starts over at Welcome. */
    @Test
    fun logoutFromTheSpaForgetsTheUser() {
        profileMenu().click(R.id.tvTransactionHistory)
        openedSpa().page().logout()
        waitForScreen<WelcomePageFragment>()
        val preferences = GlobalContext.get().get<DefaultPreference>()
        assertEquals("" to "", preferences.getAccessToken() to preferences.getSavedEmail())
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
