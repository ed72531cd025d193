/*
 * Feeds a ViewPager2 with exactly two slide fragments, each built from one of two item lists held
 * here, and gives every page the same four-argument click callback. createFragment hands the list
 * current at that moment to the new fragment, so the setters must run before the pages are
 * created. A page that already exists keeps the list it was built with.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountTypeDataUiModel
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.slides.ChooseAccountTypeSlideFragment

/**
 * Two pages: MT5 account types first, MT4 second.
 */
class ChooseAccountTypeAdapter(
    fragment: Fragment,
    private val onPlatformClicked: (String, String, String, Boolean) -> Unit,
) : FragmentStateAdapter(fragment) {

    private var mt5Items: List<ChooseAccountTypeDataUiModel> = emptyList()
    private var mt4Items: List<ChooseAccountTypeDataUiModel> = emptyList()

    fun setMt5Items(items: List<ChooseAccountTypeDataUiModel>) {
        mt5Items = items
    }

    fun setMt4Items(items: List<ChooseAccountTypeDataUiModel>) {
        mt4Items = items
    }

    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 gets the MT4 list. With getItemCount fixed at 2, that can only be
     * position 1.
     */
    override fun createFragment(position: Int): Fragment =
        ChooseAccountTypeSlideFragment.newInstance(if (position == 0) mt5Items else mt4Items, onPlatformClicked)
}
