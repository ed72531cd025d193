/*
 * Builds, when invoked, the Koin factory that creates AccountViewModel and resolves its
 * dependencies from the fragment's Koin scope.
 */
package com.elredex.presentation.screens.account.accountmain.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Produces the factory used to create AccountViewModel for the fragment.
class AccountViewModelProvider(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * KoinViewModelFactory is marked as internal Koin API, so building it here needs this opt-in.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner = owner.invoke()
        // The scope is looked up on every call, and Koin resolves AccountViewModel's constructor
        // arguments from it.
        val koinScope = fragment.getKoinScope()
        // Passing qualifier and parameters through lets Koin pick a named definition and supply
        // runtime arguments.
        return KoinViewModelFactory(
            AccountViewModel::class,
            koinScope,
            qualifier,
            parameters
        )
    }
}
