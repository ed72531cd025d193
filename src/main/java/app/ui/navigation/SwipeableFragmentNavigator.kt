/*
 * Navigates between fragment destinations by adding a new fragment for each entry, so navigate
 * never removes or hides the fragments already in the container. navigate builds each fragment
 * from its destination's class name, applies animations and shared elements, and records a back
 * stack transaction under the entry's id. popBackStack either pops those records or saves them so
 * they can be restored later. savedIds links the two: popBackStack fills it, navigate consumes it
 * when a restore is requested, and onSaveState and onRestoreState carry it across recreation. Both
 * methods return early once the FragmentManager has saved its state.
 */
package app.ui.navigation

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.R
import timber.log.Timber

/**
 * A fragment navigator that adds each destination's fragment to the configured `containerId`,
 * makes it the primary navigation fragment and records it on the FragmentManager back stack
 * under the back stack entry's id.
 */
@Navigator.Name("swipeable")
open class SwipeableFragmentNavigator(
    protected val context: Context,
    protected val fragmentManager: FragmentManager,
    private val containerId: Int
) : Navigator<SwipeableFragmentNavigator.Destination>() {

    /**
     * Holds the ids of back stack entries whose FragmentManager state was saved by popBackStack;
     * navigate removes an id when it restores that entry.
     */
    private val savedIds: MutableSet<String> = mutableSetOf()

    public override fun createDestination(): Destination {
        return Destination(this)
    }

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        Timber.tag("SwipeableFragmentNavigator").d("navigate()")
        // Committing a transaction after the state is saved would throw, so the call is dropped
        // and the navigation state stays unchanged.
        if (fragmentManager.isStateSaved) {
            Timber.tag("SwipeableFragmentNavigator").d(
                "Ignoring navigate() call: FragmentManager has already saved its state"
            )
            return
        }
        for (entry in entries) {
            // This is worked out for each entry, so once the first entry is pushed, the later
            // entries in the same call are no longer initial.
            val initialNavigation = state.backStack.value.isEmpty()
            // A restore needs a restore request, a non-empty stack and the id in savedIds; remove
            // also consumes the id, so asking to restore the same id a second time builds a new
            // fragment instead.
            val restoreState = (navOptions != null && !initialNavigation
                    && navOptions.shouldRestoreState() && savedIds.remove(entry.id))
            if (restoreState) {
                // Restore back stack does all the work to restore the entry
                fragmentManager.restoreBackStack(entry.id)
                state.push(entry)
                continue
            }
            val destination = entry.destination as Destination

            val args = entry.arguments
            val className = destination.className
                ?: throw IllegalStateException("Fragment class was not set")
            // A class name that starts with a dot is relative to the app package, e.g. ".ui.Home"
            // in package app becomes app.ui.Home.
            val frag: Fragment = if (className[0] == '.') {
                context.packageName + className
            } else {
                className
            }.let {
                fragmentManager.fragmentFactory.instantiate(context.classLoader, it)
            }
            frag.arguments = args
            val ft = fragmentManager.beginTransaction()
            var enterAnim = if (navOptions != null) navOptions.enterAnim else -1
            var exitAnim = if (navOptions != null) navOptions.exitAnim else -1
            var popEnterAnim = if (navOptions != null) navOptions.popEnterAnim else -1
            var popExitAnim = if (navOptions != null) navOptions.popExitAnim else -1
            // Unset animations are -1; if any one is set, the unset ones become 0, meaning no
            // animation, e.g. enter 5 with the rest -1 gives (5, 0, 0, 0).
            if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
                enterAnim = if (enterAnim != -1) enterAnim else 0
                exitAnim = if (exitAnim != -1) exitAnim else 0
                popEnterAnim = if (popEnterAnim != -1) popEnterAnim else 0
                popExitAnim = if (popExitAnim != -1) popExitAnim else 0
                ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
            }
            ft.add(containerId, frag)
            ft.setPrimaryNavigationFragment(frag)

            var isDifferent: Boolean
            val destId = destination.id
            // Single top applies only when the current top entry has the same destination id;
            // last() cannot fail here because initialNavigation is false.
            val isSingleTopReplacement = (navOptions != null && !initialNavigation
                    && navOptions.shouldLaunchSingleTop()
                    && state.backStack.value.last().destination.id == destId)
            if (initialNavigation) {
                ft.addToBackStack(entry.id)
                isDifferent = true
            } else if (isSingleTopReplacement) {
                // Single Top means we only want one instance on the back stack
                if (state.backStack.value.size > 1) {
                    // Pop the entry's existing FragmentManager back stack record before adding it again
                    fragmentManager.popBackStack(
                        entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    ft.addToBackStack(entry.id)
                }
                isDifferent = false
            } else {
                ft.addToBackStack(entry.id)
                isDifferent = true
            }
            Timber.tag("SwipeableFragmentNavigator").d("isAdded $isDifferent")
            if (navigatorExtras is Extras) {
                for ((key, value) in navigatorExtras.sharedElements) {
                    ft.addSharedElement(key, value)
                }
            }
            // Every transaction allows reordering; FragmentManager's saveBackStack and
            // restoreBackStack work only on records built this way.
            ft.setReorderingAllowed(true)
            ft.commit()
            // A single-top replacement keeps the same top entry, so the navigation state is pushed
            // only for a new entry.
            if (isDifferent) {
                state.push(entry)
            }
        }
    }

    /**
     * Pops the FragmentManager back stack up to and including [popUpTo]. When [savedState] is
     * true, the state of every popped entry except the initial one is saved so that it can be
     * restored on a later navigation.
     */
    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        Timber.tag("SwipeableFragmentNavigator").d("popBackStack()")
        if (fragmentManager.isStateSaved) {
            Timber.tag("SwipeableFragmentNavigator").d(
                "Ignoring popBackStack() call: FragmentManager has already saved its state"
            )
            return
        }
        if (savedState) {
            // The popped range runs from popUpTo to the top, e.g. stack [A, B, C] with popUpTo B
            // gives [B, C], which are saved as C and then B.
            val beforePopList = state.backStack.value
            val initialEntry: NavBackStackEntry? = beforePopList.firstOrNull()
            // Get the set of entries that are going to be popped
            val poppedList = beforePopList.subList(
                beforePopList.indexOf(popUpTo), beforePopList.size
            )
            for (entry in poppedList.reversed()) {
                // The initial entry gets no saveBackStack call, and its id is never added to
                // savedIds.
                if (entry == initialEntry) {
                    Timber.tag("SwipeableFragmentNavigator").d(
                        "FragmentManager cannot save the state of the initial destination $entry"
                    )
                } else {
                    fragmentManager.saveBackStack(entry.id)
                    savedIds.add(entry.id)
                }
            }
        } else {
            fragmentManager.popBackStack(
                popUpTo.id, FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        // The navigation state is popped in both branches, after the FragmentManager work has been
        // requested.
        state.pop(popUpTo, savedState)
    }

    override fun onRestoreState(savedState: Bundle) {
        // A missing key leaves the current set as it is; a present list replaces it completely.
        val savedStates = savedState.getStringArrayList(KEY_SAVED_IDS)
        if (savedStates != null) {
            savedIds.clear()
            savedIds.addAll(savedStates)
        }
    }

    override fun onSaveState(): Bundle? {
        // With no saved ids, no bundle is written at all.
        if (savedIds.isEmpty()) {
            return null
        }
        return bundleOf(KEY_SAVED_IDS to ArrayList(savedIds))
    }

    class Destination(
        fragmentNavigator: Navigator<out Destination>
    ) : NavDestination(fragmentNavigator) {
        var className: String? = null

        /**
         * Equality needs NavDestination equality plus the same class name, and hashCode mixes in
         * the same className so that equal destinations hash alike.
         */
        override fun equals(other: Any?): Boolean {
            return other != null && other is Destination && super.equals(other) &&
                    className == other.className
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + (className?.hashCode() ?: 0)
            return result
        }

        override fun onInflate(context: Context, attrs: AttributeSet) {
            super.onInflate(context, attrs)
            // Reads the class name from the first attribute of the FragmentNavigator styleable; a
            // missing value keeps any class name set earlier, and the array is recycled once read.
            val array: TypedArray = context.resources.obtainAttributes(
                attrs,
                R.styleable.FragmentNavigator
            )
            val className: String? = array.getString(
                0
            )
            if (className != null) {
                this.className = className
            }
            array.recycle()
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append(super.toString())
            sb.append(" class=")
            if (className == null) {
                sb.append("null")
            } else {
                sb.append(className)
            }
            return sb.toString()
        }
    }

    class Extras : Navigator.Extras {
        private val sharedElementsMap = LinkedHashMap<View, String>()

        /**
         * Returns a copy in insertion order, so callers cannot change the extras through this map.
         */
        val sharedElements: Map<View, String>
            get() = sharedElementsMap.toMap()
    }

    companion object {
        /**
         * Key under which onSaveState writes savedIds and onRestoreState reads them back.
         */
        const val KEY_SAVED_IDS: String =
            "androidx-nav-fragment:swipeable-navigator:savedIds"
    }
}
