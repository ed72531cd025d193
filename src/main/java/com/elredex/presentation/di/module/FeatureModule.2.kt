package com.elredex.presentation.di.module

import android.content.Context
import com.elredex.presentation.screens.createaccount.currency.mvi.CurrencyStore
import com.elredex.presentation.screens.createaccount.currency.ui.CurrencyViewModel
import com.elredex.presentation.screens.createaccount.fixedrate.mvi.FixedRateStore
import com.elredex.presentation.screens.createrepeatpin.mvi.CreateRepeatPinStore
import com.elredex.presentation.screens.createrepeatpin.ui.CreateRepeatPinViewModel
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarStore
import com.elredex.presentation.screens.markets.economiccalendar.ui.EconomicCalendarViewModel
import com.elredex.presentation.screens.markets.filterdialog.mvi.EconomicCalendarFilterDialogStore
import com.elredex.presentation.screens.markets.filterdialog.ui.EconomicCalendarFilterDialogViewModel
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import tradedetails.TradeDetailSource
import com.elredex.presentation.helper.LabelHelper
import preferences.CalendarFilterPreferences
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.elredex.domain.usecase.account.GetCurrentAccUseCase
import com.elredex.data.preference.DefaultPreference
import utils.ResourceProvider
import com.elredex.domain.usecase.user.GetUserDataUseCase
import repository.AuthRepository

/**
 * factory builds a new store on every resolution, so each view model gets its own store and no
 * state is shared between screens.
 */
internal val createRepeatPinStoreModule = module {
    factory {
        CreateRepeatPinStore(
            labelHelper = get<LabelHelper>(),
            resProvider = get<ResourceProvider>(),
            context = get<Context>(),
            sendAnalyticsEventUseCase = get<SendAnalyticsEventUseCase>(),
            authRepository = get<AuthRepository>(),
            preferences = get<DefaultPreference>(),
            getUserDataUseCase = get<GetUserDataUseCase>()
        )
    }
}

internal val createRepeatPinViewModule = module {
    // viewModel ties the instance to the Android ViewModel lifecycle, so the store obtained here
    // lives exactly as long as this view model.
    viewModel {
        CreateRepeatPinViewModel(
            get<CreateRepeatPinStore>()
        )
    }
}

internal val currencyStoreModule = module {
    factory {
        CurrencyStore(
            labelHelper = get<LabelHelper>()
        )
    }
}

internal val currencyViewModule = module {
    viewModel {
        CurrencyViewModel(
            get<CurrencyStore>()
        )
    }
}

internal val economicCalendarFilterDialogStore = module {
    factory {
        EconomicCalendarFilterDialogStore(
            labelHelper = get<LabelHelper>(),
            preferences = get<CalendarFilterPreferences>(), // Inject preferences
            sourceFrom = get<TradeDetailSource>()
        )
    }
}

internal val economicCalendarFilterDialogViewModel = module {
    viewModel {
        EconomicCalendarFilterDialogViewModel(
            get<EconomicCalendarFilterDialogStore>()
        )
    }
}

internal val economicCalendarStoreModule = module {
    factory {
        // Untyped get() calls take their type from the constructor parameters, so each parameter
        // type needs exactly one definition across the loaded modules.
        EconomicCalendarStore(
            context = get(),
            labelHelper = get(),
            preferences = get(), // <--- Inject Preferences
            sourceFrom = get(),
            eventsRepo = get(),
            countriesRepo = get(),
            dateFormatter = get(),
            filterRepo = get(),
            getCurrentAccUseCase = get<GetCurrentAccUseCase>(),
            defaultPreference = get<DefaultPreference>()
        )
    }
}

internal val economicCalendarViewModule = module {
    // The store type is inferred from the constructor and comes from the factory in
    // economicCalendarStoreModule.
    viewModel {
        EconomicCalendarViewModel(
            store = get()
        )
    }
}

internal val fixedRateStoreModule = module {
    factory {
        FixedRateStore(
            labelHelper = get<LabelHelper>()
        )
    }
}
