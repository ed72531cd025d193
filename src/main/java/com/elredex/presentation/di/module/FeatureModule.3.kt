package com.elredex.presentation.di.module

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import android.content.Context
import com.elredex.presentation.screens.authorization.linksocialnetwork.mvi.LinkSocialNetworkPageStore
import com.elredex.presentation.screens.authorization.linksocialnetwork.ui.LinkSocialNetworkPageViewModel
import com.elredex.presentation.screens.createaccount.fixedrate.mvi.FixedRateStore
import com.elredex.presentation.screens.createaccount.fixedrate.ui.FixedRateViewModel
import com.elredex.presentation.screens.createaccount.leverage.mvi.LeverageStore
import com.elredex.presentation.screens.createaccount.leverage.ui.LeverageViewModel
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi.GracePeriodNotifierDialogStore
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.ui.GracePeriodNotifierDialogViewModel
import com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi.GracePeriodInfoDialogStore
import com.elredex.presentation.screens.profilemenu.graceinfodialog.ui.GracePeriodInfoDialogViewModel
import com.elredex.presentation.helper.LabelHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import signin.SignInUserUseCase
import com.elredex.domain.usecase.socialnetwork.LinkSocialNetworkUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase

val fixedRateViewModule = module {
    // viewModel ties the instance to the screen's ViewModelStoreOwner, so it survives
    // configuration changes, and the store it receives lives exactly as long as it does.
    viewModel {
        FixedRateViewModel(get<FixedRateStore>())
    }
}

val gracePeriodInfoDialogStore = module {
    // factory builds a new store on every get, so each view model owns its own store and no state
    // is shared between dialogs opened at different times.
    factory {
        GracePeriodInfoDialogStore(
            labelHelper = get<LabelHelper>(),
            getUserDataUseCase = get<GetUserDataUseCase>()
        )
    }
}

val gracePeriodInfoDialogViewModel = module {
    viewModel {
        GracePeriodInfoDialogViewModel(get<GracePeriodInfoDialogStore>())
    }
}

val gracePeriodNotifierDialogStore = module {
    // Same per-request rule: each notifier view model gets a fresh store.
    factory {
        GracePeriodNotifierDialogStore(
            labelHelper = get<LabelHelper>(),
            getUserDataUseCase = get<GetUserDataUseCase>()
        )
    }
}

val gracePeriodNotifierDialogViewModel = module {
    viewModel {
        GracePeriodNotifierDialogViewModel(get<GracePeriodNotifierDialogStore>())
    }
}

val leverageStoreModule = module {
    factory {
        LeverageStore(labelHelper = get<LabelHelper>())
    }
}

val leverageViewModule = module {
    viewModel {
        LeverageViewModel(get<LeverageStore>())
    }
}

val linkSocialNetworkPageStoreModule = module {
    factory {
        // Context is resolved from the Koin container; when androidContext is set at startup this
        // is the application context.
        LinkSocialNetworkPageStore(
            context = get<Context>(),
            labelHelper = get<LabelHelper>(),
            signInUserUseCase = get<SignInUserUseCase>(),
            linkSocialNetworkUseCase = get<LinkSocialNetworkUseCase>(),
            sendAnalyticsEventUseCase = get<SendAnalyticsEventUseCase>()
        )
    }
}

val linkSocialNetworkPageViewModule = module {
    viewModel {
        LinkSocialNetworkPageViewModel(get<LinkSocialNetworkPageStore>())
    }
}
