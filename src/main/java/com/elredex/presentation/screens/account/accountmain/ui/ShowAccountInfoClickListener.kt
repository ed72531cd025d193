/*
 * Click listener for the account info control that passes each click it handles on to the
 * fragment.
 */
package com.elredex.presentation.screens.account.accountmain.ui

import android.view.View
import app.ui.listener.OnSingleClickListener

class ShowAccountInfoClickListener(
    private val anchorView: View,
    private val fragment: AccountFragment
) : OnSingleClickListener() {
    override fun onSingleClick(view: View) {
        // The callback is nullable, so a click does nothing while the fragment has not set it.
        fragment.onShowAccountInfoClicked?.invoke()
    }
}
