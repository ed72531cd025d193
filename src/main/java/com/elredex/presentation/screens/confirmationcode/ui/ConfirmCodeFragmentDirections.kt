package com.elredex.presentation.screens.confirmationcode.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fadhil.hakim.trading.R

class ConfirmCodeFragmentDirections private constructor() {
    companion object {
        // Back over the code and the password screens to the one that asked for the change.
        fun confirmCodeToPreviousScreen(): NavDirections = ActionOnlyNavDirections(R.id.confirmCodeToPreviousScreen)
    }
}
