/*
 * Adapts a one-argument Long callback by passing the value straight to the fragment's
 * onAccountClosePositionClicked.
 */
package com.elredex.presentation.screens.account.accountmain.ui

internal class AccountClosePositionClickHandler(
    private val fragment: AccountFragment
) : Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        fragment.onAccountClosePositionClicked(p1)
    }
}
