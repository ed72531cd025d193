/*
 * Adapts a two-argument callback taking a Long and a nullable Int, passing both unchanged to
 * AccountFragment.onAccountPositionClicked.
 */
package com.elredex.presentation.screens.account.accountmain.ui

internal class AccountPositionClickHandler(
    private val fragment: AccountFragment
) : Function2<Long, Int?, Unit> {
    override fun invoke(p1: Long, p2: Int?) {
        fragment.onAccountPositionClicked(p1, p2)
    }
}
