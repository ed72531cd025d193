/*
 * Feeds a view pager with a fixed number of slide fragments. Each slide is built from one list of
 * accounts, the shared create labels and the three click callbacks. The setters only replace the
 * stored fields, and createFragment reads them at the moment it builds a page, so data must be set
 * before the pager asks for that page.
 */
package com.elredex.presentation.screens.account.accountsdialog.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountDataUiModel
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountsCreateUiModel
import com.elredex.presentation.screens.account.accountsdialog.ui.slides.AccountsDialogSlideFragment

/**
 * Three pages: the real accounts, the demo accounts and the "create a new account" page (an empty
 * list, so the slide shows its create buttons).
 */
class AccountsDialogAdapter(
    fragment: Fragment,
    private val onAccountClicked: (accountId: String) -> Unit,
    private val onCreateRealAccountClicked: () -> Unit,
    private val onCreateDemoAccountClicked: () -> Unit
) : FragmentStateAdapter(fragment) {

    /**
     * Empty until set; per the class note an empty list makes a slide show its create buttons, so
     * a page built this early looks like the create page.
     */
    private var realItems: List<AccountDataUiModel> = emptyList()
    private var demoItems: List<AccountDataUiModel> = emptyList()
    private var createLabels = AccountsCreateUiModel()

    fun setRealItems(items: List<AccountDataUiModel>) {
        realItems = items
    }

    fun setDemoItems(items: List<AccountDataUiModel>) {
        demoItems = items
    }

    fun setAccountsCreateLabels(labels: AccountsCreateUiModel) {
        createLabels = labels
    }

    override fun getItemCount(): Int = PAGES_COUNT

    /**
     * Position 0 gets the real list and 1 the demo list; any other position, which with
     * PAGES_COUNT of 3 is only 2, gets an empty list.
     */
    override fun createFragment(position: Int): Fragment = AccountsDialogSlideFragment.newInstance(
        listOfAccounts = when (position) {
            REAL_PAGE -> realItems
            DEMO_PAGE -> demoItems
            else -> emptyList()
        },
        labelsModel = createLabels,
        onAccountClicked = onAccountClicked,
        onCreateRealAccountClicked = onCreateRealAccountClicked,
        onCreateDemoAccountClicked = onCreateDemoAccountClicked
    )

    private companion object {
        const val REAL_PAGE = 0
        const val DEMO_PAGE = 1
        const val PAGES_COUNT = 3
    }
}
