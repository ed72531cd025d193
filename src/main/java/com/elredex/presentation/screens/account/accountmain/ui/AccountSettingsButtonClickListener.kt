package com.elredex.presentation.screens.account.accountmain.ui

import android.view.View
import androidx.fragment.app.x0_2
import app.ui.listener.OnSingleClickListener

class AccountSettingsButtonClickListener(
    private val anchorView: View,
    private val fragment: AccountFragment
) : OnSingleClickListener() {
    /**
     * Does nothing if onAccountSettingsButtonClicked is unset, because the callback is nullable.
     */
    override fun onSingleClick(view: View) {
        x0_2.k(anchorView, "context")
        fragment.onAccountSettingsButtonClicked?.invoke()
    }
}
