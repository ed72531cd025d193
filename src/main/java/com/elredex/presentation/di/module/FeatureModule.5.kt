package com.elredex.presentation.di.module

import app.network.response.ApiResponseMapper

/**
 * Every screen or dialog gets two values built the same way by ApiResponseMapper.toModule, with a
 * block of the same shape. The pair shares a name prefix, and the suffix differs only by Store or
 * View.
 */
val splashStoreModule = ApiResponseMapper.toModule { }
val splashViewModule = ApiResponseMapper.toModule { }
val welcomePageStoreModule = ApiResponseMapper.toModule { }
val welcomePageViewModule = ApiResponseMapper.toModule { }
val authMainStoreModule = ApiResponseMapper.toModule { }
val authMainViewModule = ApiResponseMapper.toModule { }
val linkSocialNetworkPageStoreModule = ApiResponseMapper.toModule { }
val linkSocialNetworkPageViewModule = ApiResponseMapper.toModule { }
val createPinStoreModule = ApiResponseMapper.toModule { }
val createPinViewModule = ApiResponseMapper.toModule { }
val createRepeatPinStoreModule = ApiResponseMapper.toModule { }
val createRepeatPinViewModule = ApiResponseMapper.toModule { }
val personalDataStoreModule = ApiResponseMapper.toModule { }
val personalDataViewModule = ApiResponseMapper.toModule { }
val uploadPhotoPageStoreModule = ApiResponseMapper.toModule { }
val uploadPhotoPageViewModule = ApiResponseMapper.toModule { }
val checkPinStoreModule = ApiResponseMapper.toModule { }
val checkPinViewModule = ApiResponseMapper.toModule { }
val changePasswordStoreModule = ApiResponseMapper.toModule { }
val changePasswordViewModule = ApiResponseMapper.toModule { }
val changeLanguageStoreModule = ApiResponseMapper.toModule { }
val changeLanguagePageViewModule = ApiResponseMapper.toModule { }
val changeTINStoreModule = ApiResponseMapper.toModule { }
val changeTINPageViewModule = ApiResponseMapper.toModule { }
val loginStoreModule = ApiResponseMapper.toModule { }
val loginViewModule = ApiResponseMapper.toModule { }
val registrationAccountStoreModule = ApiResponseMapper.toModule { }
/**
 * This name ends in ViewModel rather than ViewModule, but the value is built by the same toModule
 * call as its neighbours. Code that refers to it has to use the name as written.
 */
val registrationAccountViewModel = ApiResponseMapper.toModule { }
val signInStoreModule = ApiResponseMapper.toModule { }
val signInViewModel = ApiResponseMapper.toModule { }
val resetPasswordFinishStoreModule = ApiResponseMapper.toModule { }
val resetPasswordFinishViewModule = ApiResponseMapper.toModule { }
val biometricRequestStoreModule = ApiResponseMapper.toModule { }
val biometricRequestViewModule = ApiResponseMapper.toModule { }
val biometricFinishStoreModule = ApiResponseMapper.toModule { }
val biometricFinishViewModule = ApiResponseMapper.toModule { }
val resetPasswordEmailStoreModule = ApiResponseMapper.toModule { }
val resetPasswordEmailViewModule = ApiResponseMapper.toModule { }
val selectCountryStoreModule = ApiResponseMapper.toModule { }
val selectCountryPageViewModule = ApiResponseMapper.toModule { }
val mainPageStoreModule = ApiResponseMapper.toModule { }
val mainPageViewModule = ApiResponseMapper.toModule { }
val accountStoreModule = ApiResponseMapper.toModule { }
val accountViewModule = ApiResponseMapper.toModule { }
val bannerStoreModule = ApiResponseMapper.toModule { }
val bannerViewModule = ApiResponseMapper.toModule { }
val accountSettingsStoreModule = ApiResponseMapper.toModule { }
val accountSettingsViewModule = ApiResponseMapper.toModule { }
val accountLeverageStoreModule = ApiResponseMapper.toModule { }
val accountLeverageViewModule = ApiResponseMapper.toModule { }
val accountsDialogStoreModule = ApiResponseMapper.toModule { }
val accountsDialogViewModule = ApiResponseMapper.toModule { }
val openPositionDialogStoreModule = ApiResponseMapper.toModule { }
val openPositionDialogViewModule = ApiResponseMapper.toModule { }
val pendingPositionDialogStoreModule = ApiResponseMapper.toModule { }
val pendingPositionDialogViewModule = ApiResponseMapper.toModule { }
val closedPositionDialogStoreModule = ApiResponseMapper.toModule { }
val closedPositionDialogViewModule = ApiResponseMapper.toModule { }
val closeOpenPositionDialogStoreModule = ApiResponseMapper.toModule { }
val closeOpenPositionDialogViewModule = ApiResponseMapper.toModule { }
val nonMarketTimeDialogStoreModule = ApiResponseMapper.toModule { }
val nonMarketTimeDialogViewModule = ApiResponseMapper.toModule { }
val closePendingPositionDialogStoreModule = ApiResponseMapper.toModule { }
val closePendingPositionDialogViewModule = ApiResponseMapper.toModule { }
val accountTransferDialogStoreModule = ApiResponseMapper.toModule { }
val accountTransferDialogViewModule = ApiResponseMapper.toModule { }
val accountMoreDialogStoreModule = ApiResponseMapper.toModule { }
val accountMoreDialogViewModule = ApiResponseMapper.toModule { }
val accountInfoDialogStoreModule = ApiResponseMapper.toModule { }
val accountInfoDialogViewModule = ApiResponseMapper.toModule { }
val profileMenuStoreModule = ApiResponseMapper.toModule { }
val profileMenuViewModule = ApiResponseMapper.toModule { }
val partnershipProgramDialogStoreModule = ApiResponseMapper.toModule { }
val partnershipProgramDialogViewModule = ApiResponseMapper.toModule { }
/**
 * This entry has no Store in its name. It still sits in the slot the other pairs use for their
 * store value, both here and in featureModules.
 */
val swapFreeInfoPageModule = ApiResponseMapper.toModule { }
val swapFreeInfoPageViewModule = ApiResponseMapper.toModule { }
val profileSettingsStoreModule = ApiResponseMapper.toModule { }
val profileSettingsViewModule = ApiResponseMapper.toModule { }
val connectedServicesStoreModule = ApiResponseMapper.toModule { }
val connectedServicesViewModule = ApiResponseMapper.toModule { }
val bonusesStoreModule = ApiResponseMapper.toModule { }
val bonusesViewModule = ApiResponseMapper.toModule { }
val blockedUserStoreModule = ApiResponseMapper.toModule { }
val blockedUserViewModule = ApiResponseMapper.toModule { }
val confirmCodeStoreModule = ApiResponseMapper.toModule { }
val confirmCodeViewModule = ApiResponseMapper.toModule { }
val partnershipStoreModule = ApiResponseMapper.toModule { }
val partnershipViewModule = ApiResponseMapper.toModule { }
val spaStoreModule = ApiResponseMapper.toModule { }
val spaViewModule = ApiResponseMapper.toModule { }
val terminalStoreModule = ApiResponseMapper.toModule { }
val terminalViewModule = ApiResponseMapper.toModule { }
val chooseAccountTypeStoreModule = ApiResponseMapper.toModule { }
val chooseAccountTypeViewModule = ApiResponseMapper.toModule { }
val createAccountMainStoreModule = ApiResponseMapper.toModule { }
val createAccountMainViewModule = ApiResponseMapper.toModule { }
val leverageStoreModule = ApiResponseMapper.toModule { }
val leverageViewModule = ApiResponseMapper.toModule { }
val currencyStoreModule = ApiResponseMapper.toModule { }
val currencyViewModule = ApiResponseMapper.toModule { }
val fixedRateStoreModule = ApiResponseMapper.toModule { }
val fixedRateViewModule = ApiResponseMapper.toModule { }
val createAccountFinalStoreModule = ApiResponseMapper.toModule { }
val createAccountFinalViewModule = ApiResponseMapper.toModule { }
val updateAppStoreModule = ApiResponseMapper.toModule { }
val updateAppViewModule = ApiResponseMapper.toModule { }
val additionalScreenStoreModule = ApiResponseMapper.toModule { }
val additionalScreenViewModule = ApiResponseMapper.toModule { }
val verificationStubScreenStoreModule = ApiResponseMapper.toModule { }
val verificationStubScreenViewModule = ApiResponseMapper.toModule { }
val tradeStoreModule = ApiResponseMapper.toModule { }
val tradeViewModule = ApiResponseMapper.toModule { }
val tradeDetailStoreModule = ApiResponseMapper.toModule { }
val tradeDetailViewModule = ApiResponseMapper.toModule { }
val tradeSearchStoreModule = ApiResponseMapper.toModule { }
val tradeSearchViewModule = ApiResponseMapper.toModule { }
val marketsScreenStoreModule = ApiResponseMapper.toModule { }
val marketsViewModule = ApiResponseMapper.toModule { }
val economicCalendarStoreModule = ApiResponseMapper.toModule { }
val economicCalendarViewModule = ApiResponseMapper.toModule { }
/**
 * These four names end in Store or ViewModel without the Module suffix. They are built the same
 * way as the rest and are listed in featureModules under these names.
 */
val economicCalendarFilterDialogStore = ApiResponseMapper.toModule { }
val economicCalendarFilterDialogViewModel = ApiResponseMapper.toModule { }
val gracePeriodInfoDialogStore = ApiResponseMapper.toModule { }
val gracePeriodInfoDialogViewModel= ApiResponseMapper.toModule { }
val gracePeriodNotifierDialogStore = ApiResponseMapper.toModule { }
val gracePeriodNotifierDialogViewModel = ApiResponseMapper.toModule { }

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
    loginStoreModule,
    loginViewModule,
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
    mainPageStoreModule,
    mainPageViewModule,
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
    nonMarketTimeDialogStoreModule,
    nonMarketTimeDialogViewModule,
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
    marketsScreenStoreModule,
    marketsViewModule,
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
