/*
 * Click listener that calls the fragment's create-new-demo-account method for each click it
 * handles.
 */
package com.elredex.presentation.screens.account.accountmain.ui

import android.view.View
import app.ui.listener.OnSingleClickListener

class CreateDemoAccountClickListener(
    private val anchorView: View,
    private val fragment: AccountFragment
) : OnSingleClickListener() {
    override fun onSingleClick(view: View) {
        // This is a direct method call rather than a nullable callback, so every handled click
        // reaches the fragment.
        fragment.onCreateNewDemoAccountClicked()
    }
}
