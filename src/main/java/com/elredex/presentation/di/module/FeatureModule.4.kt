package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi.UploadPhotoPageStore
import com.elredex.presentation.screens.profilesettings.uploadphotopage.ui.UploadPhotoPageViewModel
import com.elredex.presentation.screens.trade.main.mvi.TradeStore
import com.elredex.presentation.screens.trade.main.ui.TradeViewModel
import com.elredex.presentation.screens.updateapp.mvi.UpdateAppStore
import com.elredex.presentation.screens.updateapp.ui.UpdateAppViewModel
import com.elredex.presentation.screens.verificationstubscreen.mvi.VerificationStubScreenStore
import com.elredex.presentation.screens.verificationstubscreen.ui.VerificationStubScreenViewModel
import com.elredex.presentation.screens.welcomepage.mvi.WelcomePageStore
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() resolves by type, so every parameter type must be declared in a loaded module, or
 * creation fails at runtime when the store is first requested.
 */
val tradeStoreModule = module {
    // factory builds a new TradeStore on every get(), so no store state is shared between screens;
    // it lives only as long as the view model holding it.
    factory {
        // Dependencies are resolved in this order, not in constructor order.
        TradeStore(
            context = get(),
            labelHelper = get(),
            tradeAccountObserver = get(),
            tradeSocketObserver = get(),
            getTradingAccountUseCase = get(),
            tradeLimitsProvider = get(),
            setActiveAccountUseCase = get(),
            tradeDetailSource = get(),
            priceFeed = get(),
            tradeSettingsRepository = get(),
            defaultPreference = get(),
            instrumentsRepository = get(),
            quotesRepository = get(),
            getUserDataUseCase = get(),
            getActiveCachedAccountUseCase = get(),
        )
    }
}

val tradeViewModule = module {
    // viewModel ties the instance to its ViewModelStoreOwner, so it survives configuration changes
    // and its factory-made store is resolved once per owner rather than on each recreation.
    viewModel {
        TradeViewModel(
            tradeStore = get(),
        )
    }
}

val updateAppStoreModule = module {
    factory {
        UpdateAppStore(
            labelHelper = get()
        )
    }
}

val updateAppViewModule = module {
    viewModel {
        UpdateAppViewModel(
            updateAppStore = get()
        )
    }
}

val uploadPhotoPageStoreModule = module {
    factory {
        UploadPhotoPageStore(
            context = get(),
            labelHelper = get(),
            getUserDataUseCase = get(),
            uploadPhotoUseCase = get(),
            profilePhotoRepository = get(),
        )
    }
}

val uploadPhotoPageViewModule = module {
    viewModel {
        UploadPhotoPageViewModel(
            uploadPhotoPageStore = get(),
        )
    }
}

val verificationStubScreenStoreModule = module {
    factory {
        VerificationStubScreenStore(
            labelHelper = get(),
            sendAnalyticsEvent = get(),
        )
    }
}

val verificationStubScreenViewModule = module {
    viewModel {
        VerificationStubScreenViewModel(
            verificationStubScreenStore = get(),
        )
    }
}

val welcomePageStoreModule = module {
    factory {
        WelcomePageStore(
            labelHelper = get(),
            sendAnalyticsEventUseCase = get(),
        )
    }
}
