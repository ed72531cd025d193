/*
 * Registers through welcome, auth main and the e-mail form, choosing the country on its own search
 * page. A valid form must create the backend user with the chosen country's code, save the access
 * token and e-mail, and open PIN creation. Invalid forms must show each field's error and colour
 * the password rule icons and the consent box. A taken e-mail must be refused by the backend
 * without adding a user.
 */
package com.elredex.presentation.auth

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.elredex.data.preference.DefaultPreference
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.authorization.authmain.ui.AuthMainFragment
import com.elredex.presentation.screens.authorization.registrationaccount.ui.RegistrationAccountFragment
import com.elredex.presentation.screens.createpin.ui.CreatePinFragment
import com.elredex.presentation.screens.selectcountrypage.ui.SelectCountryPageFragment
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import com.google.android.material.textfield.TextInputLayout
import fadhil.hakim.trading.R
import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import standin.StandInBackend.DEMO_EMAIL

/** E-mail registration with the country picker. */
class RegistrationTest : AppTest() {

    /**
     * The error text of the TextInputLayout with this id, or an empty string when none is set.
     */
    private fun Fragment.error(id: Int) = requireView().findViewById<TextInputLayout>(id)!!.error?.toString().orEmpty()

    private fun openRegistration(): RegistrationAccountFragment {
        launch()
        waitForScreen<WelcomePageFragment>().click(R.id.tvGetStarted)
        waitForScreen<AuthMainFragment>().click(R.id.clContinueEmail)
        return waitForScreen()
    }

    /** Picks the one country the search for [query] finds; returns the registration page it comes back to. */
    private fun RegistrationAccountFragment.chooseCountry(query: String, name: String): RegistrationAccountFragment {
        click(R.id.tvCountry)
        val page = waitForScreen<SelectCountryPageFragment>()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rvListOfCountries)!!
        // a loader covers the page until the countries come: the search works on the loaded list
        waitUntil("the countries") { list.isShown && list.adapter!!.itemCount > 1 }
        page.type(R.id.etSearch, query)
        // Waits until the filtered list holds exactly one row, so the row clicked is the wanted
        // country.
        waitUntil("the search result") { list.adapter?.itemCount == 1 }
        // Measuring and laying the list out at a fixed 1080 by 1920 makes it bind its rows, so
        // findViewHolderForAdapterPosition returns the result's holder instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val registration = waitForScreen<RegistrationAccountFragment>()
        // Waiting on the country text covers the choice arriving after the registration page is
        // back on screen.
        waitUntil("the chosen country") { registration.text(R.id.tvCountry) == name }
        return registration
    }

    private fun RegistrationAccountFragment.fill(email: String, password: String, agree: Boolean) {
        type(R.id.etEmail, email)
        type(R.id.etPassword, password)
        // A click toggles the box, so it is clicked only when its state differs from agree.
        if (requireView().findViewById<CheckBox>(R.id.cbConfirmationCheckBox)!!.isChecked != agree) click(R.id.cbConfirmationCheckBox)
        click(R.id.tvContinue)
    }

    @Test
    fun registrationStoresTheUserAndOpensCreatePin() {
        // The search for Kingdom must find only United Kingdom, which the backend stores as GB.
        openRegistration().chooseCountry("Kingdom", "United Kingdom").fill("new.trader@localhost.test", "Trader123", true)
        waitForScreen<CreatePinFragment>()
        val user = backend.state.userByEmail("new.trader@localhost.test")!!
        assertEquals("GB", user.country)
        val preferences = GlobalContext.get().get<DefaultPreference>()
        assertTrue(preferences.getAccessToken().isNotBlank())
        assertEquals("new.trader@localhost.test", preferences.getSavedEmail())
    }

    @Test
    fun registrationShowsEachRuleAndTheTakenEmail() {
        backend.seedDemoUser()
        var page = openRegistration()
        // Before anything is typed the rules' icons are grey.
        val grey = PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.grey_500), PorterDuff.Mode.SRC_IN)
        waitUntil("grey rule icons") { page.requireView().findViewById<TextView>(R.id.tvFifthPasswordCondition)!!.compoundDrawables[0].colorFilter == grey }
        page.fill("", "", false)
        waitUntil("the empty-field errors") {
            page.text(R.id.tvCountryError).isNotBlank() && page.error(R.id.tilEmailLayout) == "Enter your e-mail" &&
                page.error(R.id.tilPasswordLayout) == "Enter a password"
        }
        // An unticked consent box must show its text in red.
        val red = ContextCompat.getColor(activity, R.color.red_400)
        assertEquals(red, page.requireView().findViewById<CheckBox>(R.id.cbConfirmationCheckBox)!!.currentTextColor)

        page = page.chooseCountry("Kingdom", "United Kingdom")
        // With a country chosen its error clears, while an e-mail without @ and a short password
        // fail their own checks.
        page.fill("no-at-sign", "weak", true)
        waitUntil("the invalid e-mail and weak password errors") {
            page.text(R.id.tvCountryError).isBlank() && page.error(R.id.tilEmailLayout) == "Enter a valid e-mail" &&
                page.error(R.id.tilPasswordLayout) == "The password does not meet the rules"
        }
        // The length rule is broken: its icon is red, though the last rule, met, is green.
        val lengthIcon = page.requireView().findViewById<TextView>(R.id.tvFirstPasswordCondition)!!.compoundDrawables[0]
        assertEquals(PorterDuffColorFilter(red, PorterDuff.Mode.SRC_IN), lengthIcon.colorFilter)

        // This form passes the app's own checks, so the refusal must come from the backend. The
        // seeded user must stay the only one stored.
        page.fill(DEMO_EMAIL, "Trader123", true)
        waitUntil("the stand-in's refusal") { page.error(R.id.tilEmailLayout) == "This e-mail is already registered" }
        assertTrue(screen() is RegistrationAccountFragment)
        assertEquals(1, backend.state.users.size)
    }
}
