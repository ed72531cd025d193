/*
 * Registers Koin definitions for the app's screens and dialogs, then gathers the resulting modules
 * into one array for loading. Most features come as a pair: a `factory` that builds an MVI store
 * and a `viewModel` definition for the screen's ViewModel. Dependencies are filled in with
 * `get()`, which looks up a definition by type when the definition runs, not when the module is
 * created. Some pairs are written inline here. Others wrap a `ModuleDeclaration` or `Definition`
 * value held in a named property. Because lookup is deferred, a missing dependency surfaces only
 * when that screen's store or ViewModel is first requested.
 */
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
import com.elredex.presentation.screens.account.accountmain.ui.AccountViewModel
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi.AccountTransferDialogStore
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.ui.AccountTransferDialogViewModel
import com.elredex.presentation.screens.account.accountsdialog.mvi.AccountsDialogStore
import com.elredex.presentation.screens.account.accountsdialog.ui.AccountsDialogViewModel
import com.elredex.presentation.screens.additionalscreen.mvi.AdditionalScreenStore
import com.elredex.presentation.screens.additionalscreen.ui.AdditionalScreenViewModel
import com.elredex.presentation.screens.authorization.authmain.mvi.AuthMainStore
import com.elredex.presentation.screens.authorization.authmain.ui.AuthMainViewModel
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
import com.elredex.domain.usecase.account.GetCurrentAccUseCase
import com.elredex.data.preference.DefaultPreference
import utils.ResourceProvider
import com.elredex.domain.usecase.user.GetUserDataUseCase
import repository.AuthRepository
import com.elredex.presentation.screens.authorization.linksocialnetwork.mvi.LinkSocialNetworkPageStore
import com.elredex.presentation.screens.authorization.linksocialnetwork.ui.LinkSocialNetworkPageViewModel
import com.elredex.presentation.screens.createaccount.fixedrate.ui.FixedRateViewModel
import com.elredex.presentation.screens.createaccount.leverage.mvi.LeverageStore
import com.elredex.presentation.screens.createaccount.leverage.ui.LeverageViewModel
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi.GracePeriodNotifierDialogStore
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.ui.GracePeriodNotifierDialogViewModel
import com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi.GracePeriodInfoDialogStore
import com.elredex.presentation.screens.profilemenu.graceinfodialog.ui.GracePeriodInfoDialogViewModel
import signin.SignInUserUseCase
import com.elredex.domain.usecase.socialnetwork.LinkSocialNetworkUseCase
import com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi.UploadPhotoPageStore
import com.elredex.presentation.screens.profilesettings.uploadphotopage.ui.UploadPhotoPageViewModel
import com.elredex.presentation.screens.trade.main.mvi.TradeStore
import com.elredex.presentation.screens.trade.main.ui.TradeViewModel
import com.elredex.presentation.screens.updateapp.mvi.UpdateAppStore
import com.elredex.presentation.screens.updateapp.ui.UpdateAppViewModel
import com.elredex.presentation.screens.verificationstubscreen.mvi.VerificationStubScreenStore
import com.elredex.presentation.screens.verificationstubscreen.ui.VerificationStubScreenViewModel
import com.elredex.presentation.screens.welcomepage.mvi.WelcomePageStore
import com.elredex.presentation.screens.account.closedpositiondialog.mvi.ClosedPositionDialogStore
import com.elredex.presentation.screens.account.closedpositiondialog.ui.ClosedPositionDialogViewModel
import com.elredex.presentation.screens.account.closeopenpositiondialog.mvi.CloseOpenPositionDialogStore
import com.elredex.presentation.screens.account.closeopenpositiondialog.ui.CloseOpenPositionDialogViewModel
import com.elredex.presentation.screens.account.closependingpositiondialog.mvi.ClosePendingPositionDialogStore
import com.elredex.presentation.screens.account.closependingpositiondialog.ui.ClosePendingPositionDialogViewModel
import com.elredex.presentation.screens.authorization.registrationaccount.mvi.RegistrationAccountStore
import com.elredex.presentation.screens.authorization.registrationaccount.ui.RegistrationAccountViewModel
import com.elredex.presentation.screens.authorization.resetpassword.email.mvi.ResetPasswordEmailStore
import com.elredex.presentation.screens.authorization.resetpassword.email.ui.ResetPasswordEmailViewModel
import com.elredex.presentation.screens.confirmationcode.mvi.ConfirmCodeStore
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.ChooseAccountTypeViewModel
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi.ProfileMenuStore
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.ProfileMenuViewModel
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi.ProfileSettingsStore
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.ui.ProfileSettingsViewModel

/**
 * Koin's `viewModel` DSL hands instance creation to Android's `ViewModelProvider`, so the same
 * owner gets the same instance back across configuration changes. The single `get()` is typed by
 * `AccountLeverageViewModel`'s constructor parameter and is resolved only when the ViewModel is
 * first requested.
 */
val accountLeverageViewModule = module {
    viewModel {
        AccountLeverageViewModel(
            get()
        )
    }
}

/**
 * `factory` runs this lambda on every request, so each lookup yields a new `AccountLeverageStore`.
 * The four `get()` calls are positional. Each takes its lookup type from the constructor parameter
 * in that slot. If no definition matches a slot's type, Koin throws at the moment the store is
 * requested, not at startup.
 */
val accountLeverageStoreModule = module {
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
 * Same registration shape as the leverage ViewModel: one constructor argument, resolved by its
 * declared parameter type when the dialog's ViewModel is created.
 */
val accountMoreDialogViewModule = module {
    viewModel {
        AccountMoreDialogViewModel(
            get()
        )
    }
}

/**
 * A one-argument store. Because it is a `factory`, any state the store keeps starts over each time
 * it is resolved.
 */
val accountMoreDialogStoreModule = module {
    factory {
        AccountMoreDialogStore(
            get()
        )
    }
}

/**
 * There is no space before the brace here, unlike its neighbours; this is only formatting, and the
 * definition is the same kind of `viewModel` registration.
 */
val accountInfoDialogViewModule = module{
    viewModel {
        AccountInfoDialogViewModel(
            get()
        )
    }
}

/**
 * Three positional lookups. Adding a constructor parameter without a default value makes this call
 * stop compiling until a matching `get()` is added in the same position.
 */
val accountInfoDialogStoreModule = module {
    factory {
        AccountInfoDialogStore(
            get(),
            get(),
            get()
        )
    }
}

/**
 * The settings ViewModel is registered separately from its store below. Loading one module without
 * the other leaves a `get()` with nothing to resolve.
 */
val accountSettingsViewModule = module {
    viewModel {
        AccountSettingsViewModel(
            get()
        )
    }
}

/**
 * Builds a fresh `AccountSettingsStore` per request from three dependencies, each typed by its
 * constructor slot.
 */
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
 * Nine positional `get()` calls make this the largest inline store without named arguments. Slot
 * order must track `AccountStore`'s constructor exactly, because the compiler infers each lookup
 * type from the parameter at that index.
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

/**
 * Named arguments tie each `get()` to a parameter by name, so reordering `AuthMainStore`'s
 * constructor does not affect this block. The lookup type still comes from each named parameter's
 * declared type.
 */
val authMainStoreModule = module {
    factory {
        AuthMainStore(
            appContext = get(),
            labelHelper = get(),
            authRepository = get(),
            sendAnalyticsEventUseCase = get()
        )
    }
}

/**
 * One-line form of the same `viewModel` registration. The argument's type comes from
 * `AuthMainViewModel`'s only constructor parameter.
 */
val authMainViewModule = module {
    viewModel { AuthMainViewModel(get()) }
}

/**
 * Resolves its one argument by type from whatever definitions are loaded when the account screen's
 * ViewModel is first created.
 */
val accountViewModule = module {
    viewModel { AccountViewModel(get()) }
}


/**
 * Only a label helper is injected, so building this store needs no other definition in the graph.
 */
val accountTransferDialogStoreModule = module {
    factory {
        AccountTransferDialogStore(labelHelper = get())
    }
}

/**
 * The transfer dialog ViewModel takes one typed argument, resolved on creation through the
 * `viewModel` scope rules described for the leverage pair.
 */
val accountTransferDialogViewModule = module {
    viewModel { AccountTransferDialogViewModel(get()) }
}

/**
 * `appContext`, `labelHelper` and `accountRepository` are bound by name. Each is looked up by its
 * parameter's type, so the repository's registration must match exactly that declared type.
 */
val accountsDialogStoreModule = module {
    factory {
        AccountsDialogStore(
            appContext = get(),
            labelHelper = get(),
            accountRepository = get()
        )
    }
}

/**
 * Single-argument ViewModel registration for the accounts dialog.
 */
val accountsDialogViewModule = module {
    viewModel { AccountsDialogViewModel(get()) }
}

/**
 * `sendAnalyticsEvent` is only a parameter name. The value injected is whichever definition
 * matches that parameter's declared type.
 */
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

/**
 * Registers the additional screen's ViewModel with its one argument resolved by type.
 */
val additionalScreenViewModule = module {
    viewModel { AdditionalScreenViewModel(get()) }
}

/**
 * `internal` limits this val to the same compilation module, though `featureModules` still carries
 * it outward. The explicit type arguments fix each lookup key in this file: `get<LabelHelper>()`
 * searches for `LabelHelper` even if the parameter were declared as a supertype.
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

/**
 * `get<CreateRepeatPinStore>()` runs the factory above. Each ViewModel built here therefore gets a
 * newly made store, not one shared with another screen.
 */
internal val createRepeatPinViewModule = module {
    viewModel {
        CreateRepeatPinViewModel(
            get<CreateRepeatPinStore>()
        )
    }
}

/**
 * The currency store needs only `LabelHelper`. It is resolved under that explicit key on each
 * factory call.
 */
internal val currencyStoreModule = module {
    factory {
        CurrencyStore(
            labelHelper = get<LabelHelper>()
        )
    }
}

/**
 * Builds the currency ViewModel from a new `CurrencyStore` each time Koin creates the ViewModel.
 */
internal val currencyViewModule = module {
    viewModel {
        CurrencyViewModel(
            get<CurrencyStore>()
        )
    }
}

/**
 * The explicit types make the required keys visible: `LabelHelper`, `CalendarFilterPreferences`
 * and `TradeDetailSource` must each be registered in a loaded module. Otherwise resolution fails
 * when the filter dialog's store is first built.
 */
internal val economicCalendarFilterDialogStore = module {
    factory {
        EconomicCalendarFilterDialogStore(
            labelHelper = get<LabelHelper>(),
            preferences = get<CalendarFilterPreferences>(), // Inject preferences
            sourceFrom = get<TradeDetailSource>()
        )
    }
}

/**
 * Wraps the filter dialog's store, obtained from the factory above by its concrete type, into a
 * lifecycle-scoped ViewModel.
 */
internal val economicCalendarFilterDialogViewModel = module {
    viewModel {
        EconomicCalendarFilterDialogViewModel(
            get<EconomicCalendarFilterDialogStore>()
        )
    }
}

/**
 * Mixes plain `get()` with `get<GetCurrentAccUseCase>()` and `get<DefaultPreference>()`. For the
 * plain ones, such as `preferences` and `sourceFrom`, the key is the parameter type in
 * `EconomicCalendarStore`'s constructor, which this block does not name. All ten dependencies are
 * resolved again on every factory call.
 */
internal val economicCalendarStoreModule = module {
    factory {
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

/**
 * `store = get()` is bound by name, and its type is inferred from the ViewModel's `store`
 * parameter.
 */
internal val economicCalendarViewModule = module {
    viewModel {
        EconomicCalendarViewModel(
            store = get()
        )
    }
}

/**
 * Internal single-dependency store for the fixed-rate step. Each request builds a new instance.
 */
internal val fixedRateStoreModule = module {
    factory {
        FixedRateStore(
            labelHelper = get<LabelHelper>()
        )
    }
}

/**
 * This view module is public while the store module it depends on is internal. Both are listed in
 * `featureModules`, so they load together.
 */
val fixedRateViewModule = module {
    viewModel {
        FixedRateViewModel(get<FixedRateStore>())
    }
}

/**
 * The grace-period info and notifier stores take the same two dependencies. They remain separate
 * definitions keyed by their own store types, so neither can satisfy a request for the other.
 */
val gracePeriodInfoDialogStore = module {
    factory {
        GracePeriodInfoDialogStore(
            labelHelper = get<LabelHelper>(),
            getUserDataUseCase = get<GetUserDataUseCase>()
        )
    }
}

/**
 * Resolves `GracePeriodInfoDialogStore` explicitly, so this ViewModel cannot accidentally pick up
 * the notifier store.
 */
val gracePeriodInfoDialogViewModel = module {
    viewModel {
        GracePeriodInfoDialogViewModel(get<GracePeriodInfoDialogStore>())
    }
}

/**
 * Same two inputs as the info dialog store: `LabelHelper` and `GetUserDataUseCase`, both looked up
 * by explicit type.
 */
val gracePeriodNotifierDialogStore = module {
    factory {
        GracePeriodNotifierDialogStore(
            labelHelper = get<LabelHelper>(),
            getUserDataUseCase = get<GetUserDataUseCase>()
        )
    }
}

/**
 * ViewModel for the notifier dialog, built around a fresh `GracePeriodNotifierDialogStore` from
 * the factory above.
 */
val gracePeriodNotifierDialogViewModel = module {
    viewModel {
        GracePeriodNotifierDialogViewModel(get<GracePeriodNotifierDialogStore>())
    }
}

/**
 * Leverage store for account creation. It is distinct from `AccountLeverageStore`, and each is
 * keyed by its own class.
 */
val leverageStoreModule = module {
    factory {
        LeverageStore(labelHelper = get<LabelHelper>())
    }
}

/**
 * Passes a new `LeverageStore` into the ViewModel on each ViewModel creation.
 */
val leverageViewModule = module {
    viewModel {
        LeverageViewModel(get<LeverageStore>())
    }
}

/**
 * Five explicit keys. `SignInUserUseCase` and `LinkSocialNetworkUseCase` come from different
 * packages, and the type arguments pin exactly which classes are looked up.
 */
val linkSocialNetworkPageStoreModule = module {
    factory {
        LinkSocialNetworkPageStore(
            context = get<Context>(),
            labelHelper = get<LabelHelper>(),
            signInUserUseCase = get<SignInUserUseCase>(),
            linkSocialNetworkUseCase = get<LinkSocialNetworkUseCase>(),
            sendAnalyticsEventUseCase = get<SendAnalyticsEventUseCase>()
        )
    }
}

/**
 * Builds the social-network linking ViewModel from the store registered just above.
 */
val linkSocialNetworkPageViewModule = module {
    viewModel {
        LinkSocialNetworkPageViewModel(get<LinkSocialNetworkPageStore>())
    }
}

/**
 * Each request resolves fifteen named dependencies and builds a new `TradeStore`. Whether the
 * observers, price feed and repositories behind it are shared between stores depends on how those
 * types are registered, because `factory` only makes the store itself new.
 */
val tradeStoreModule = module {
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

/**
 * The trailing comma after the single named argument is legal Kotlin and has no effect on
 * resolution.
 */
val tradeViewModule = module {
    viewModel {
        TradeViewModel(
            tradeStore = get(),
        )
    }
}

/**
 * Update-app store built from one label helper, fresh per request.
 */
val updateAppStoreModule = module {
    factory {
        UpdateAppStore(
            labelHelper = get()
        )
    }
}

/**
 * `updateAppStore = get()` resolves by the declared type of that named parameter.
 */
val updateAppViewModule = module {
    viewModel {
        UpdateAppViewModel(
            updateAppStore = get()
        )
    }
}

/**
 * Needs five definitions present at once: context, label helper, user data use case, photo upload
 * use case and photo repository. A missing one fails the whole store build.
 */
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

/**
 * Upload-photo ViewModel, with its single named argument typed by the constructor.
 */
val uploadPhotoPageViewModule = module {
    viewModel {
        UploadPhotoPageViewModel(
            uploadPhotoPageStore = get(),
        )
    }
}

/**
 * Two named dependencies. `sendAnalyticsEvent` is resolved by its parameter's type, not by the
 * name.
 */
val verificationStubScreenStoreModule = module {
    factory {
        VerificationStubScreenStore(
            labelHelper = get(),
            sendAnalyticsEvent = get(),
        )
    }
}

/**
 * Verification stub ViewModel, registered under the same `viewModel` scoping as the others.
 */
val verificationStubScreenViewModule = module {
    viewModel {
        VerificationStubScreenViewModel(
            verificationStubScreenStore = get(),
        )
    }
}

/**
 * The welcome page store is declared inline here. Its ViewModel module below is built from a named
 * `ModuleDeclaration` value instead, yet the two still load as a pair through `featureModules`.
 */
val welcomePageStoreModule = module {
    factory {
        WelcomePageStore(
            labelHelper = get(),
            sendAnalyticsEventUseCase = get(),
        )
    }
}

/**
 * Every screen or dialog gets two values built the same way by Koin's module, with a
 * block of the same shape. The pair shares a name prefix, and the suffix differs only by Store or
 * View.
 */
val splashStoreModule = module(moduleDeclaration = SplashStoreModule)
/**
 * `module(moduleDeclaration = X)` runs `X`, a `Module.() -> Unit` value, as the module body. The
 * definitions themselves live in `X`, and this line only wraps them into a loadable `Module`.
 */
val splashViewModule = module(moduleDeclaration = SplashViewModelModule)
val welcomePageViewModule = module(moduleDeclaration = WelcomePageViewModuleInit)
/**
 * The create-PIN pair uses the wrapped style, while the repeat-PIN pair above is written inline
 * with explicit types. Both styles produce ordinary `Module` values.
 */
val createPinStoreModule = module(moduleDeclaration = CreatePinStoreDefinition)
val createPinViewModule = module(moduleDeclaration = CreatePinViewModuleDefinition)
val personalDataStoreModule = module(moduleDeclaration = PersonalDataStoreModule)
/**
 * Here the module body is written inline, but the `viewModel` lambda is a separate `Definition`
 * value passed by name. Its return type fixes the key the ViewModel is registered under.
 */
val personalDataViewModule = module { viewModel(definition = PersonalDataViewModelDefinition) }
val checkPinStoreModule = module(moduleDeclaration = CheckPinStoreModuleDefinition)
val checkPinViewModule = module(moduleDeclaration = CheckPinViewModuleDefinition)
val changePasswordStoreModule = module(moduleDeclaration = ChangePasswordStoreModuleDefinition)
val changePasswordViewModule = module(moduleDeclaration = ChangePasswordViewModuleDefinition)
val changeLanguageStoreModule = module(moduleDeclaration = ChangeLanguagePageStoreModuleDefinition)
val changeLanguagePageViewModule = module(moduleDeclaration = ChangeLanguagePageViewModuleDefinition)
val changeTINStoreModule = module(moduleDeclaration = ChangeTinStoreModuleDefinition)
val changeTINPageViewModule = module(moduleDeclaration = ChangeTinPageViewModuleDefinition)
/**
 * Six positional `get()` calls, each typed by the matching slot of `RegistrationAccountStore`'s
 * constructor.
 */
val registrationAccountStoreModule = module { factory { RegistrationAccountStore(get(), get(), get(), get(), get(), get()) } }
/**
 * This name ends in ViewModel rather than ViewModule, but the value is built by the same module
 * call as its neighbours. Code that refers to it has to use the name as written.
 */
val registrationAccountViewModel = module { viewModel { RegistrationAccountViewModel(get()) } }
/**
 * `signInViewModel` is a `Module` built by `module(...)`, like every other value in this run of
 * declarations.
 */
val signInStoreModule = module(moduleDeclaration = SignInStoreModule)
val signInViewModel = module(moduleDeclaration = SignInViewModelModule)
val resetPasswordFinishStoreModule = module(moduleDeclaration = ResetPasswordFinishStoreModule)
val resetPasswordFinishViewModule = module(moduleDeclaration = ResetPasswordFinishViewModelModule)
val biometricRequestStoreModule = module(moduleDeclaration = BiometricRequestStoreModuleBlock)
val biometricRequestViewModule = module(moduleDeclaration = BiometricRequestViewModelModuleBlock)
val biometricFinishStoreModule = module(moduleDeclaration = BiometricFinishStoreModuleBlock)
val biometricFinishViewModule = module(moduleDeclaration = BiometricFinishViewModelModuleBlock)
/**
 * Three positional lookups for the reset-password email store, followed by its ViewModel on the
 * next line.
 */
val resetPasswordEmailStoreModule = module { factory { ResetPasswordEmailStore(get(), get(), get()) } }
val resetPasswordEmailViewModule = module { viewModel { ResetPasswordEmailViewModel(get()) } }
val selectCountryStoreModule = module(moduleDeclaration = SelectCountryPageStoreModule)
val selectCountryPageViewModule = module(moduleDeclaration = SelectCountryPageViewModelModule)
val bannerStoreModule = module(moduleDeclaration = BannerStoreModuleBlock)
val bannerViewModule = module(moduleDeclaration = BannerViewModelModuleBlock)
/**
 * `factory(definition = ...)` registers a stored `Definition` value. The type it returns is the
 * key that later lookups for the open-position dialog store use.
 */
val openPositionDialogStoreModule = module { factory(definition = openPositionDialogStoreFactory) }
val openPositionDialogViewModule = module(moduleDeclaration = OpenPositionDialogViewModule)
val pendingPositionDialogStoreModule = module(moduleDeclaration = PendingPositionDialogStoreModule)
val pendingPositionDialogViewModule = module(moduleDeclaration = PendingPositionDialogViewModule)
/**
 * The closed-position dialog store takes a single positional dependency.
 */
val closedPositionDialogStoreModule = module { factory { ClosedPositionDialogStore(get()) } }
val closedPositionDialogViewModule = module { viewModel { ClosedPositionDialogViewModel(get()) } }
/**
 * The close-open and close-pending dialog stores each take six positional dependencies. Keeping
 * the slot order in step with each constructor is what lets every inferred lookup type stay
 * correct.
 */
val closeOpenPositionDialogStoreModule = module { factory { CloseOpenPositionDialogStore(get(), get(), get(), get(), get(), get()) } }
val closeOpenPositionDialogViewModule = module { viewModel { CloseOpenPositionDialogViewModel(get()) } }
val closePendingPositionDialogStoreModule = module { factory { ClosePendingPositionDialogStore(get(), get(), get(), get(), get(), get()) } }
val closePendingPositionDialogViewModule = module { viewModel { ClosePendingPositionDialogViewModel(get()) } }
/**
 * Profile menu store with six positional dependencies, rebuilt on every request.
 */
val profileMenuStoreModule = module { factory { ProfileMenuStore(get(), get(), get(), get(), get(), get()) } }
val profileMenuViewModule = module { viewModel { ProfileMenuViewModel(get()) } }
val partnershipProgramDialogStoreModule = module(moduleDeclaration = PartnershipProgramDialogStoreModule)
val partnershipProgramDialogViewModule = module(moduleDeclaration = PartnershipProgramDialogViewModule)
val swapFreeInfoPageModule = module(moduleDeclaration = SwapFreeInfoPageStoreDefinition)
val swapFreeInfoPageViewModule = module(moduleDeclaration = SwapFreeInfoPageViewModelDefinition)
/**
 * Eight positional lookups, the second-largest inline store in this group.
 */
val profileSettingsStoreModule = module { factory { ProfileSettingsStore(get(), get(), get(), get(), get(), get(), get(), get()) } }
val profileSettingsViewModule = module { viewModel { ProfileSettingsViewModel(get()) } }
val connectedServicesStoreModule = module(moduleDeclaration = ConnectedServicesStoreDefinition)
val connectedServicesViewModule = module(moduleDeclaration = ConnectedServicesViewModuleDefinition)
val bonusesStoreModule = module(moduleDeclaration = BonusesStoreModuleBlock)
/**
 * Same inline-body, named-`Definition` pattern as the personal data ViewModel.
 */
val bonusesViewModule = module { viewModel(definition = BonusesViewModelDefinition) }
val blockedUserStoreModule = module(moduleDeclaration = BlockedUserStoreModuleBlock)
val blockedUserViewModule = module(moduleDeclaration = BlockedUserViewModelModuleBlock)
/**
 * Four positional dependencies for the confirm-code store. Its ViewModel module on the next line
 * uses the wrapped style instead.
 */
val confirmCodeStoreModule = module { factory { ConfirmCodeStore(get(), get(), get(), get()) } }
val confirmCodeViewModule = module(moduleDeclaration = ConfirmCodeViewModuleDefinition)
val partnershipStoreModule = module(moduleDeclaration = PartnershipStoreModule)
val partnershipViewModule = module(moduleDeclaration = PartnershipViewModule)
val spaStoreModule = module(moduleDeclaration = SpaStoreModule)
val spaViewModule = module(moduleDeclaration = SpaViewModelModule)
val terminalStoreModule = module(moduleDeclaration = TerminalStoreDefinition)
val terminalViewModule = module(moduleDeclaration = TerminalViewModelDefinition)
/**
 * A named `Definition` passed to `factory`. The ViewModel on the same pair's next line resolves
 * whatever type that definition returns.
 */
val chooseAccountTypeStoreModule = module { factory(definition = ChooseAccountTypeStoreFactory) }
val chooseAccountTypeViewModule = module { viewModel { ChooseAccountTypeViewModel(get()) } }
val createAccountMainStoreModule = module(moduleDeclaration = CreateAccountMainStoreDefinition)
val createAccountMainViewModule = module(moduleDeclaration = CreateAccountMainViewModuleDefinition)
val createAccountFinalStoreModule = module(moduleDeclaration = CreateAccountFinalStoreDefinition)
val createAccountFinalViewModule = module(moduleDeclaration = CreateAccountFinalViewModuleDefinition)
/**
 * The trade detail and trade search pairs both take their definitions from named values, matching
 * the wrapped style used for splash and sign-in.
 */
val tradeDetailStoreModule = module(moduleDeclaration = TradeDetailStoreDefinition)
val tradeDetailViewModule = module(moduleDeclaration = TradeDetailViewModelDefinition)
val tradeSearchStoreModule = module(moduleDeclaration = TradeSearchStoreDefinition)
/**
 * In the array below, several entries call `module(moduleDeclaration = ...)` inline, creating
 * those `Module`s when the array is built. The grace-period notifier entries appear
 * ViewModel-first. Order within the array does not affect lookup, since each `get()` is resolved
 * only when a definition actually runs.
 */
val tradeSearchViewModule = module(moduleDeclaration = TradeSearchViewModelDefinition)
/**
 * The economicCalendarFilterDialog (FeatureModule.2.kt), gracePeriodInfoDialog and gracePeriodNotifierDialog
 * (FeatureModule.3.kt) vals end in Store or ViewModel without the Module suffix; featureModules lists them below.
 */

val featureModules = arrayOf(
    splashStoreModule,
    splashViewModule,
    welcomePageStoreModule,
    welcomePageViewModule,
    authMainStoreModule,
    authMainViewModule,
    linkSocialNetworkPageStoreModule,
    linkSocialNetworkPageViewModule,
    selectCountryStoreModule,
    selectCountryPageViewModule,
    createPinStoreModule,
    createPinViewModule,
    createRepeatPinStoreModule,
    createRepeatPinViewModule,
    personalDataStoreModule,
    personalDataViewModule,
    uploadPhotoPageStoreModule,
    uploadPhotoPageViewModule,
    checkPinStoreModule,
    checkPinViewModule,
    changePasswordStoreModule,
    changePasswordViewModule,
    changeLanguageStoreModule,
    changeLanguagePageViewModule,
    changeTINStoreModule,
    changeTINPageViewModule,
    module(moduleDeclaration = loginStoreModule),
    module(moduleDeclaration = loginViewModule),
    registrationAccountStoreModule,
    registrationAccountViewModel,
    signInStoreModule,
    signInViewModel,
    resetPasswordEmailStoreModule,
    resetPasswordEmailViewModule,
    resetPasswordFinishStoreModule,
    resetPasswordFinishViewModule,
    biometricRequestStoreModule,
    biometricRequestViewModule,
    biometricFinishStoreModule,
    biometricFinishViewModule,
    module(moduleDeclaration = mainPageStoreModule),
    module(moduleDeclaration = mainPageViewModule),
    accountStoreModule,
    accountViewModule,
    bannerStoreModule,
    bannerViewModule,
    blockedUserStoreModule,
    blockedUserViewModule,
    accountSettingsStoreModule,
    accountSettingsViewModule,
    accountLeverageStoreModule,
    accountLeverageViewModule,
    accountsDialogStoreModule,
    accountsDialogViewModule,
    openPositionDialogStoreModule,
    openPositionDialogViewModule,
    pendingPositionDialogStoreModule,
    pendingPositionDialogViewModule,
    closedPositionDialogStoreModule,
    closedPositionDialogViewModule,
    closeOpenPositionDialogStoreModule,
    closeOpenPositionDialogViewModule,
    module(moduleDeclaration = nonMarketTimeDialogStoreModule),
    module(moduleDeclaration = nonMarketTimeDialogViewModule),
    closePendingPositionDialogStoreModule,
    closePendingPositionDialogViewModule,
    accountTransferDialogStoreModule,
    accountTransferDialogViewModule,
    accountMoreDialogStoreModule,
    accountMoreDialogViewModule,
    accountInfoDialogStoreModule,
    accountInfoDialogViewModule,
    profileMenuStoreModule,
    profileMenuViewModule,
    partnershipProgramDialogStoreModule,
    partnershipProgramDialogViewModule,
    swapFreeInfoPageModule,
    swapFreeInfoPageViewModule,
    profileSettingsStoreModule,
    profileSettingsViewModule,
    connectedServicesStoreModule,
    connectedServicesViewModule,
    bonusesStoreModule,
    bonusesViewModule,
    confirmCodeStoreModule,
    confirmCodeViewModule,
    partnershipStoreModule,
    partnershipViewModule,
    spaStoreModule,
    spaViewModule,
    terminalStoreModule,
    terminalViewModule,
    chooseAccountTypeStoreModule,
    chooseAccountTypeViewModule,
    createAccountMainStoreModule,
    createAccountMainViewModule,
    leverageStoreModule,
    leverageViewModule,
    currencyStoreModule,
    currencyViewModule,
    fixedRateStoreModule,
    fixedRateViewModule,
    createAccountFinalStoreModule,
    createAccountFinalViewModule,
    updateAppStoreModule,
    updateAppViewModule,
    additionalScreenStoreModule,
    additionalScreenViewModule,
    verificationStubScreenStoreModule,
    verificationStubScreenViewModule,
    module(moduleDeclaration = marketsScreenStoreModule),
    module(moduleDeclaration = marketsViewModule),
    economicCalendarStoreModule,
    economicCalendarViewModule,
    economicCalendarFilterDialogStore,
    economicCalendarFilterDialogViewModel,
    tradeStoreModule,
    tradeViewModule,
    tradeDetailStoreModule,
    tradeDetailViewModule,
    tradeSearchStoreModule,
    tradeSearchViewModule,
    gracePeriodInfoDialogStore,
    gracePeriodInfoDialogViewModel,
    gracePeriodNotifierDialogViewModel,
    gracePeriodNotifierDialogStore
)
