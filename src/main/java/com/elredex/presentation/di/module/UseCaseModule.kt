package com.elredex.presentation.di.module

import org.koin.dsl.module
import socket.OpenPositionSocketUseCase
import com.elredex.domain.usecase.account.CreateNewRealAccountUseCase
import com.elredex.domain.usecase.account.CreateNewDemoAccountUseCase
import com.elredex.domain.usecase.account.GenerateCreateWelcomeAccountCodeUseCase
import com.elredex.domain.usecase.account.GetCurrentAccUseCase
import signin.SignInUserUseCase
import usecase.LoginUseCase
import usecase.MainPageUseCase
import markets.MarketsUseCase
import marketdata.MarketsDataUseCase
import account.OpenPositionUseCase
import spa.GetFullExternalSpaUseCase
import spa.GetFullSpaUseCase
import configs.GetCountryConfigsUseCase
import registration.RegistrationUserUseCase
import license.GetLicenseByLicenseKeyUseCase
import usecases.GetCountriesUseCase
import configs.SpaUseCase
import splash.SplashUseCase
import accounts.GetInstrumentsForSelectedAccountUseCase
import com.elredex.domain.usecase.photo.UploadPhotoUseCase
import account.GetAccountBalanceUseCase
import account.GetAccountByIdUseCase
import account.GetAccountCountUseCase
import account.GetAccountDetailsUseCase
import account.GetAccountLeverageUseCase
import account.GetAccountListUseCase
import account.GetAccountTypesUseCase
import account.GetAccountsUseCase
import account.GetActiveAccountUseCase
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import account.GetCurrentTradeTokenUseCase
import account.GetOpenTradesUseCase
import account.ChangeAccountLeverageUseCase
import account.CreateDemoAccountUseCase
import account.CreateRealAccountUseCase
import account.RemoveAccountUseCase
import account.SetActiveAccountUseCase
import settings.ActivateBiometricUseCase
import password.GeneratePasswordRecoveryCodeUseCase
import settings.InactivateBiometricUseCase
import settings.LogOutUserUseCase
import com.elredex.domain.usecase.language.GetAllLanguagesUseCase
import com.elredex.domain.usecase.translation.DownloadTranslationUseCase
import userdata.ClearUserDataUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.domain.usecase.socialnetwork.LinkSocialNetworkUseCase
import profile.SetTinToUserProfileUseCase
import com.elredex.domain.usecase.socialnetwork.UnlinkSocialNetworkUseCase
import config.DownloadConfigUseCase
import tradedetails.TradeDetailSource
import com.elredex.domain.usecase.promotion.UpdatePromotionBannerUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import socket.ConnectSocketUseCase
import socket.DisconnectSocketUseCase
import socket.StartSocketConnectionUseCase
import socket.StopSocketConnectionUseCase
import socket.SubscribeOnEverythingUseCase
import socket.UnsubscribeFromEverythingUseCase
import socket.GetSocketStateUseCase

/**
 * Every use case is registered with factory, so each get() or inject() builds a new instance and
 * no instance is shared between callers. Nothing here is resolved until it is requested, so the
 * order of definitions does not matter. Each get() is resolved by the constructor parameter's
 * type, and if that type is not defined in any loaded module, resolution fails at runtime when the
 * use case is requested, not at startup.
 */
val useCaseModule = module {
    // The explicit type argument names the same class that is constructed, so this binding is the
    // same as the inferred form used further down. Each type is registered only once in this
    // module, and a second definition for the same type would compete with the first.
    factory<GetAllLanguagesUseCase> { GetAllLanguagesUseCase(get()) }
    factory<InactivateBiometricUseCase> { InactivateBiometricUseCase(get()) }
    factory<ActivateBiometricUseCase> { ActivateBiometricUseCase(get()) }
    factory<DownloadTranslationUseCase> { DownloadTranslationUseCase(get()) }
    factory<GeneratePasswordRecoveryCodeUseCase> { GeneratePasswordRecoveryCodeUseCase(get()) }
    factory<LogOutUserUseCase> { LogOutUserUseCase(get()) }
    factory<GetActiveAccountUseCase> { GetActiveAccountUseCase(get()) }
    factory<GetActiveCachedAccountUseCase> { GetActiveCachedAccountUseCase(get()) }
    factory<GetAccountsUseCase> { GetAccountsUseCase(get()) }
    factory<GetAccountByIdUseCase> { GetAccountByIdUseCase(get()) }
    factory<GetCurrentTradeTokenUseCase> { GetCurrentTradeTokenUseCase(get()) }
    factory<GetAccountListUseCase> { GetAccountListUseCase(get()) }
    factory<GetAccountDetailsUseCase> { GetAccountDetailsUseCase(get()) }
    factory<RemoveAccountUseCase> { RemoveAccountUseCase(get()) }
    factory<ClearUserDataUseCase> { ClearUserDataUseCase(get()) }
    factory<GetUserDataUseCase> { GetUserDataUseCase(get()) }
    factory<LinkSocialNetworkUseCase> { LinkSocialNetworkUseCase(get()) }
    factory<UnlinkSocialNetworkUseCase> { UnlinkSocialNetworkUseCase(get()) }
    factory<SetTinToUserProfileUseCase> { SetTinToUserProfileUseCase(get()) }
    factory<SetActiveAccountUseCase> { SetActiveAccountUseCase(get()) }
    factory<DownloadConfigUseCase> { DownloadConfigUseCase(get(), get()) }
    factory<GetAccountCountUseCase> { GetAccountCountUseCase(get()) }
    factory<CreateDemoAccountUseCase> { CreateDemoAccountUseCase(get()) }
    factory<CreateRealAccountUseCase> { CreateRealAccountUseCase(get()) }
    factory<GetAccountBalanceUseCase> { GetAccountBalanceUseCase(get()) }
    factory<GetAccountLeverageUseCase> { GetAccountLeverageUseCase(get()) }
    factory<ChangeAccountLeverageUseCase> { ChangeAccountLeverageUseCase(get()) }
    factory<UpdatePromotionBannerUseCase> { UpdatePromotionBannerUseCase(get()) }
    factory<GetAccountTypesUseCase> { GetAccountTypesUseCase(get()) }
    factory<SendAnalyticsEventUseCase> { SendAnalyticsEventUseCase(get()) }

    // With no type argument, the bound type is inferred from the lambda's return type.

    // TradeDetailSource is registered here like the use cases, so a new one is built on each
    // request. Its two get() calls are resolved separately by parameter type, so both types need
    // definitions in a loaded module.
    factory { TradeDetailSource(get(), get()) }
    // This factory resolves the socket repository, so it needs a definition before this use case
    // can be requested.
    factory { StartSocketConnectionUseCase(get()) }
    factory { StopSocketConnectionUseCase(get()) }
    factory { UnsubscribeFromEverythingUseCase(get()) }
    factory { SubscribeOnEverythingUseCase(get()) }
    factory { GetOpenTradesUseCase(get()) }
    factory { ConnectSocketUseCase(get()) }
    factory { DisconnectSocketUseCase(get()) }
    factory { GetSocketStateUseCase(get()) }


    // Use cases the screens take that the list above did not name.
    factory { OpenPositionSocketUseCase(get()) }
    factory { CreateNewRealAccountUseCase(get()) }
    factory { CreateNewDemoAccountUseCase(get()) }
    factory { GenerateCreateWelcomeAccountCodeUseCase(get()) }
    factory { GetCurrentAccUseCase(get()) }
    factory { SignInUserUseCase(get()) }
    factory { LoginUseCase(get()) }
    factory { MainPageUseCase(get()) }
    factory { MarketsUseCase(get()) }
    factory { MarketsDataUseCase(get()) }
    factory { OpenPositionUseCase() }
    factory { GetFullExternalSpaUseCase(get()) }
    factory { GetFullSpaUseCase(get()) }
    factory { GetCountryConfigsUseCase(get()) }
    factory { RegistrationUserUseCase(get()) }
    factory { GetLicenseByLicenseKeyUseCase(get()) }
    factory { GetCountriesUseCase(get()) }
    factory { SpaUseCase(get()) }
    factory { SplashUseCase(get()) }
    factory { GetInstrumentsForSelectedAccountUseCase(get()) }
    factory { UploadPhotoUseCase(get()) }
}
