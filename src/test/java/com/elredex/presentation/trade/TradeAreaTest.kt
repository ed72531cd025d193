package com.elredex.presentation.trade

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.main.ui.MainPageFragment

/** Helpers of the Trade, Markets and new-account tests: tabs and dialogs of the main page, texts of a view tree. */
abstract class TradeAreaTest : AppTest() {

    /** Clicks a tab of the main page and returns its fragment once its view exists. */
    protected inline fun <reified F : Fragment> MainPageFragment.openTab(tabId: Int): F {
        click(tabId)
        waitUntil(F::class.java.simpleName) { childFragmentManager.fragments.any { it is F && it.isVisible } }
        return childFragmentManager.fragments.first { it is F } as F
    }

    /** A fragment shown anywhere in the activity (a dialog, a tab), found by its class. */
    protected inline fun <reified F : Fragment> waitForFragment(): F {
        waitUntil(F::class.java.simpleName) { allFragments(activity.supportFragmentManager).any { it is F && it.view != null } }
        return allFragments(activity.supportFragmentManager).first { it is F } as F
    }

    protected fun allFragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /** The texts the user sees in a view tree, in order. */
    protected fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The shown views with [id] in a view tree (e.g. one per list row). */
    protected fun View.all(id: Int): List<View> =
        (if (this.id == id && isShown) listOf(this) else emptyList()) +
            if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(id) } else emptyList()

    /** The list row (or other view with [id]) that holds the text [text]. */
    protected fun View.rowWith(id: Int, text: String): View? = all(id).firstOrNull { text in it.texts() }
}
