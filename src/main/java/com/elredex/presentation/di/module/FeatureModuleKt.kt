package com.elredex.presentation.di.module

import com.elredex.presentation.screens.account.accountmain.mvi.AccountStore
import com.elredex.presentation.screens.account.accountmain.ui.AccountViewModel
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi.AccountTransferDialogStore
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.ui.AccountTransferDialogViewModel
import com.elredex.presentation.screens.account.accountsdialog.mvi.AccountsDialogStore
import com.elredex.presentation.screens.account.accountsdialog.ui.AccountsDialogViewModel
import com.elredex.presentation.screens.additionalscreen.mvi.AdditionalScreenStore
import com.elredex.presentation.screens.additionalscreen.ui.AdditionalScreenViewModel
import com.elredex.presentation.screens.authorization.authmain.mvi.AuthMainStore
import com.elredex.presentation.screens.authorization.authmain.ui.AuthMainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Arguments are resolved by type from other loaded modules when the store is built.
 */
val authMainStoreModule = module {
    // factory builds a new store on every resolution, so each ViewModel owns its own store state.
    // A single would share that state across screens.
    factory {
        AuthMainStore(
            appContext = get(),
            labelHelper = get(),
            authRepository = get(),
            sendAnalyticsEventUseCase = get()
        )
    }
}

val authMainViewModule = module {
    // get() resolves the store from authMainStoreModule. Both modules must be loaded, or
    // resolution fails when the ViewModel is first created rather than at startup.
    viewModel { AuthMainViewModel(get()) }
}

val accountViewModule = module {
    viewModel { AccountViewModel(get()) }
}


val accountTransferDialogStoreModule = module {
    factory {
        AccountTransferDialogStore(labelHelper = get())
    }
}

val accountTransferDialogViewModule = module {
    viewModel { AccountTransferDialogViewModel(get()) }
}

val accountsDialogStoreModule = module {
    factory {
        AccountsDialogStore(
            appContext = get(),
            labelHelper = get(),
            accountRepository = get()
        )
    }
}

val accountsDialogViewModule = module {
    viewModel { AccountsDialogViewModel(get()) }
}

val additionalScreenStoreModule = module {
    factory {
        AdditionalScreenStore(
            labelHelper = get(),
            defaultPreference = get(),
            getUserDataUseCase = get(),
            dateTimeHelper = get(),
            sendAnalyticsEvent = get()
        )
    }
}

val additionalScreenViewModule = module {
    viewModel { AdditionalScreenViewModel(get()) }
}
