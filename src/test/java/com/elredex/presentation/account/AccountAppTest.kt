package com.elredex.presentation.account

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.account.accountmain.ui.AccountFragment
import com.elredex.presentation.screens.main.ui.MainPageFragment
import fadhil.hakim.trading.R
import standin.TradingAccount

/** Signs in as the demo user and reaches the hub's Account tab; finds the dialogs the hub and its tabs show. */
abstract class AccountAppTest : AppTest() {

    protected lateinit var main: MainPageFragment

    protected fun demoAccounts(): List<TradingAccount> = backend.state.accounts.values.toList()

    /** The Account tab once it shows the demo user's active account. */
    protected fun accountTab(): AccountFragment {
        main = signInToMainPage()
        val number = "#" + demoAccounts().first().number
        waitUntil("the account tab with $number") { tab().text(R.id.tvAccountNumber) == number }
        return tab()
    }

    protected fun tab(): AccountFragment = main.childFragmentManager.fragments.first { it is AccountFragment } as AccountFragment

    protected inline fun <reified F : Fragment> waitForFragment(): F {
        val type = F::class.java // looked for at any depth under the activity's fragments
        waitUntil(type.simpleName) { find(activity.supportFragmentManager, type)?.view != null }
        return find(activity.supportFragmentManager, type)!!
    }

    /** Rotates the screen, waits for the hub back without [sheet], which lost what only newInstance sets, and for its tab. */
    protected fun rotateToTheHubWithout(sheet: Class<out Fragment>) {
        controller.recreate()
        waitUntil("the hub without ${sheet.simpleName}") {
            (screen() as? MainPageFragment)?.view != null && find(activity.supportFragmentManager, sheet) == null
        }
        main = screen() as MainPageFragment
        waitUntil("the tab") { tab().view != null }
    }

    protected fun <F : Fragment> find(fm: FragmentManager, type: Class<F>): F? =
        fm.fragments.firstNotNullOfOrNull { f -> if (type.isInstance(f) && f.isAdded) type.cast(f) else find(f.childFragmentManager, type) }

    /** Clicks a view of a dialog fragment's window (bottom-sheet button rows live beside the fragment's view). */
    protected fun DialogFragment.tap(id: Int) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700))
        view(id).performClick()
        idle()
    }

    protected fun DialogFragment.view(id: Int): View = (dialog?.window?.decorView ?: requireView()).findViewById(id)!!

    protected fun DialogFragment.shows(id: Int): String = (view(id) as TextView).text.toString()

    /** The text view that shows [text] under [root], if any. */
    protected fun findText(root: View, text: String): TextView? = when {
        root is TextView && root.isShown && root.text.toString() == text -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the list row that holds [view]. */
    protected fun clickRow(view: View) {
        var row = view
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()
        idle()
    }

    private fun shadowOf(looper: android.os.Looper) = org.robolectric.Shadows.shadowOf(looper)
}
