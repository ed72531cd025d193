package com.elredex.presentation.di.module

import com.elredex.presentation.screens.account.accountleverage.mvi.AccountLeverageStore
import com.elredex.presentation.screens.account.accountleverage.ui.AccountLeverageViewModel
import com.elredex.presentation.screens.account.accountmain.mvi.AccountStore
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi.AccountInfoDialogStore
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.ui.AccountInfoDialogViewModel
import com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi.AccountMoreDialogStore
import com.elredex.presentation.screens.account.accountmain.ui.moredialog.ui.AccountMoreDialogViewModel
import com.elredex.presentation.screens.account.accountsettings.mvi.AccountSettingsStore
import com.elredex.presentation.screens.account.accountsettings.ui.AccountSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val accountLeverageViewModule = module {
    // viewModel ties the instance to its ViewModelStoreOwner, so it survives configuration
    // changes. The factory-built store it receives lives exactly as long as that ViewModel.
    viewModel {
        AccountLeverageViewModel(
            get()
        )
    }
}

val accountLeverageStoreModule = module {
    // factory builds a new store on every resolution, so each ViewModel owns its own store and no
    // screen shares store state with another.
    factory {
        AccountLeverageStore(
            get(),
            get(),
            get(),
            get()
        )
    }
}

/**
 * Every screen here is split into a view module and a store module. Both must be loaded, or get()
 * cannot resolve the store.
 */
val accountMoreDialogViewModule = module {
    viewModel {
        AccountMoreDialogViewModel(
            get()
        )
    }
}

val accountMoreDialogStoreModule = module {
    factory {
        AccountMoreDialogStore(
            get()
        )
    }
}

val accountInfoDialogViewModule = module{
    viewModel {
        AccountInfoDialogViewModel(
            get()
        )
    }
}

val accountInfoDialogStoreModule = module {
    factory {
        AccountInfoDialogStore(
            get(),
            get(),
            get()
        )
    }
}

val accountSettingsViewModule = module {
    viewModel {
        AccountSettingsViewModel(
            get()
        )
    }
}

val accountSettingsStoreModule = module {
    factory {
        AccountSettingsStore(
            get(),
            get(),
            get()
        )
    }
}

/**
 * Each get() is resolved by type from the loaded modules. If a type has no definition, Koin fails
 * only when this store is first created, not at startup.
 */
val accountStoreModule = module {
    factory {
        AccountStore(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
