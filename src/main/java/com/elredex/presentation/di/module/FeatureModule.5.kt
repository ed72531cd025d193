package com.elredex.presentation.di.module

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
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Every screen or dialog gets two values built the same way by Koin's module, with a
 * block of the same shape. The pair shares a name prefix, and the suffix differs only by Store or
 * View.
 */
val splashStoreModule = module(moduleDeclaration = SplashStoreModule)
val splashViewModule = module(moduleDeclaration = SplashViewModelModule)
val welcomePageViewModule = module(moduleDeclaration = WelcomePageViewModuleInit)
val createPinStoreModule = module(moduleDeclaration = CreatePinStoreDefinition)
val createPinViewModule = module(moduleDeclaration = CreatePinViewModuleDefinition)
val personalDataStoreModule = module(moduleDeclaration = PersonalDataStoreModule)
val personalDataViewModule = module { viewModel(definition = PersonalDataViewModelDefinition) }
val checkPinStoreModule = module(moduleDeclaration = CheckPinStoreModuleDefinition)
val checkPinViewModule = module(moduleDeclaration = CheckPinViewModuleDefinition)
val changePasswordStoreModule = module(moduleDeclaration = ChangePasswordStoreModuleDefinition)
val changePasswordViewModule = module(moduleDeclaration = ChangePasswordViewModuleDefinition)
val changeLanguageStoreModule = module(moduleDeclaration = ChangeLanguagePageStoreModuleDefinition)
val changeLanguagePageViewModule = module(moduleDeclaration = ChangeLanguagePageViewModuleDefinition)
val changeTINStoreModule = module(moduleDeclaration = ChangeTinStoreModuleDefinition)
val changeTINPageViewModule = module(moduleDeclaration = ChangeTinPageViewModuleDefinition)
val registrationAccountStoreModule = module { factory { RegistrationAccountStore(get(), get(), get(), get(), get(), get()) } }
/**
 * This name ends in ViewModel rather than ViewModule, but the value is built by the same module
 * call as its neighbours. Code that refers to it has to use the name as written.
 */
val registrationAccountViewModel = module { viewModel { RegistrationAccountViewModel(get()) } }
val signInStoreModule = module(moduleDeclaration = SignInStoreModule)
val signInViewModel = module(moduleDeclaration = SignInViewModelModule)
val resetPasswordFinishStoreModule = module(moduleDeclaration = ResetPasswordFinishStoreModule)
val resetPasswordFinishViewModule = module(moduleDeclaration = ResetPasswordFinishViewModelModule)
val biometricRequestStoreModule = module(moduleDeclaration = BiometricRequestStoreModuleBlock)
val biometricRequestViewModule = module(moduleDeclaration = BiometricRequestViewModelModuleBlock)
val biometricFinishStoreModule = module(moduleDeclaration = BiometricFinishStoreModuleBlock)
val biometricFinishViewModule = module(moduleDeclaration = BiometricFinishViewModelModuleBlock)
val resetPasswordEmailStoreModule = module { factory { ResetPasswordEmailStore(get(), get(), get()) } }
val resetPasswordEmailViewModule = module { viewModel { ResetPasswordEmailViewModel(get()) } }
val selectCountryStoreModule = module(moduleDeclaration = SelectCountryPageStoreModule)
val selectCountryPageViewModule = module(moduleDeclaration = SelectCountryPageViewModelModule)
val bannerStoreModule = module(moduleDeclaration = BannerStoreModuleBlock)
val bannerViewModule = module(moduleDeclaration = BannerViewModelModuleBlock)
val openPositionDialogStoreModule = module { factory(definition = openPositionDialogStoreFactory) }
val openPositionDialogViewModule = module(moduleDeclaration = OpenPositionDialogViewModule)
val pendingPositionDialogStoreModule = module(moduleDeclaration = PendingPositionDialogStoreModule)
val pendingPositionDialogViewModule = module(moduleDeclaration = PendingPositionDialogViewModule)
val closedPositionDialogStoreModule = module { factory { ClosedPositionDialogStore(get()) } }
val closedPositionDialogViewModule = module { viewModel { ClosedPositionDialogViewModel(get()) } }
val closeOpenPositionDialogStoreModule = module { factory { CloseOpenPositionDialogStore(get(), get(), get(), get(), get(), get()) } }
val closeOpenPositionDialogViewModule = module { viewModel { CloseOpenPositionDialogViewModel(get()) } }
val closePendingPositionDialogStoreModule = module { factory { ClosePendingPositionDialogStore(get(), get(), get(), get(), get(), get()) } }
val closePendingPositionDialogViewModule = module { viewModel { ClosePendingPositionDialogViewModel(get()) } }
val profileMenuStoreModule = module { factory { ProfileMenuStore(get(), get(), get(), get(), get(), get()) } }
val profileMenuViewModule = module { viewModel { ProfileMenuViewModel(get()) } }
val partnershipProgramDialogStoreModule = module(moduleDeclaration = PartnershipProgramDialogStoreModule)
val partnershipProgramDialogViewModule = module(moduleDeclaration = PartnershipProgramDialogViewModule)
/**
 * This entry has no Store in its name. It still sits in the slot the other pairs use for their
 * store value, both here and in featureModules.
 */
val swapFreeInfoPageModule = module(moduleDeclaration = SwapFreeInfoPageStoreDefinition)
val swapFreeInfoPageViewModule = module(moduleDeclaration = SwapFreeInfoPageViewModelDefinition)
val profileSettingsStoreModule = module { factory { ProfileSettingsStore(get(), get(), get(), get(), get(), get(), get(), get()) } }
val profileSettingsViewModule = module { viewModel { ProfileSettingsViewModel(get()) } }
val connectedServicesStoreModule = module(moduleDeclaration = ConnectedServicesStoreDefinition)
val connectedServicesViewModule = module(moduleDeclaration = ConnectedServicesViewModuleDefinition)
val bonusesStoreModule = module(moduleDeclaration = BonusesStoreModuleBlock)
val bonusesViewModule = module { viewModel(definition = BonusesViewModelDefinition) }
val blockedUserStoreModule = module(moduleDeclaration = BlockedUserStoreModuleBlock)
val blockedUserViewModule = module(moduleDeclaration = BlockedUserViewModelModuleBlock)
val confirmCodeStoreModule = module { factory { ConfirmCodeStore(get(), get(), get(), get()) } }
val confirmCodeViewModule = module(moduleDeclaration = ConfirmCodeViewModuleDefinition)
val partnershipStoreModule = module(moduleDeclaration = PartnershipStoreModule)
val partnershipViewModule = module(moduleDeclaration = PartnershipViewModule)
val spaStoreModule = module(moduleDeclaration = SpaStoreModule)
val spaViewModule = module(moduleDeclaration = SpaViewModelModule)
val terminalStoreModule = module(moduleDeclaration = TerminalStoreDefinition)
val terminalViewModule = module(moduleDeclaration = TerminalViewModelDefinition)
val chooseAccountTypeStoreModule = module { factory(definition = ChooseAccountTypeStoreFactory) }
val chooseAccountTypeViewModule = module { viewModel { ChooseAccountTypeViewModel(get()) } }
val createAccountMainStoreModule = module(moduleDeclaration = CreateAccountMainStoreDefinition)
val createAccountMainViewModule = module(moduleDeclaration = CreateAccountMainViewModuleDefinition)
val createAccountFinalStoreModule = module(moduleDeclaration = CreateAccountFinalStoreDefinition)
val createAccountFinalViewModule = module(moduleDeclaration = CreateAccountFinalViewModuleDefinition)
val tradeDetailStoreModule = module(moduleDeclaration = TradeDetailStoreDefinition)
val tradeDetailViewModule = module(moduleDeclaration = TradeDetailViewModelDefinition)
val tradeSearchStoreModule = module(moduleDeclaration = TradeSearchStoreDefinition)
val tradeSearchViewModule = module(moduleDeclaration = TradeSearchViewModelDefinition)
/**
 * The economicCalendarFilterDialog (FeatureModule.2.kt), gracePeriodInfoDialog and gracePeriodNotifierDialog
 * (FeatureModule.3.kt) vals end in Store or ViewModel without the Module suffix; featureModules lists them below.
 */

/**
 * Keep featureModules below every val it lists. Top-level properties in one file are initialized
 * in declaration order, so an entry declared after this line would still be unset when the array
 * is built.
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
