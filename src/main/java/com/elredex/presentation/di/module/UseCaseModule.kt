/*
 * Registers the app's use cases with Koin so screens and view models can obtain them by type. Each
 * lambda builds its use case by calling get() once for each constructor argument, so the
 * repositories and sources those arguments need must come from other modules loaded into the same
 * Koin application. Nearly every entry is a factory, so each request creates a fresh object. The
 * one single, for OpenPositionSocketUseCase, is built on first request and the same object is then
 * handed to every consumer. Definitions only run when a consumer asks for the type, not when the
 * module is loaded.
 */
package com.elredex.presentation.di.module

import org.koin.dsl.module
import session.GetSessionUseCase
import session.ObserveSessionUseCase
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
import settings.CheckBiometricSupportUseCase
import settings.GetAppVersionUseCase
import settings.GetBiometricStatusUseCase
import settings.GetDeviceInfoUseCase
import settings.GetPinCodeUseCase
import settings.GetSocketStatusUseCase
import password.GeneratePasswordRecoveryCodeUseCase
import settings.InactivateBiometricUseCase
import settings.LogOutUserUseCase
import settings.SetPinCodeUseCase
import settings.VerifyPinCodeUseCase
import theme.GetThemeUseCase
import com.elredex.domain.usecase.language.GetAllLanguagesUseCase
import com.elredex.domain.usecase.translation.DownloadTranslationUseCase
import userdata.ClearUserDataUseCase
import notification.DeleteNotificationUseCase
import notification.GetNotificationsUseCase
import notification.MarkNotificationReadUseCase
import profile.GetProfileSettingsUseCase
import profile.GetProfileUseCase
import profile.GetProfileAvatarUseCase
import profile.GetUserProfileUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.domain.usecase.socialnetwork.LinkSocialNetworkUseCase
import profile.SetTinToUserProfileUseCase
import profile.UpdateProfileUseCase
import com.elredex.domain.usecase.socialnetwork.UnlinkSocialNetworkUseCase
import config.DownloadConfigUseCase
import config.GetConfigUseCase
import config.GetTradeDetailUseCase
import promotion.GetPromotionBannerUseCase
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
import trade.GetTradeHistoryUseCase
import trade.GetTradesUseCase
import market.GetCandlesUseCase
import market.GetChartDataUseCase
import market.GetInstrumentsUseCase
import market.GetQuotesUseCase
import market.GetWatchlistUseCase
import news.GetNewsUseCase
import localization.GetLanguageUseCase

/**
 * The module value only holds definitions, and none of them can be resolved until it is included
 * in the modules Koin is started or loaded with.
 */
val useCaseModule = module {
    // The explicit type argument is the same class the lambda constructs, so these typed entries
    // resolve exactly like the untyped ones further down. It would only change lookup if a use
    // case were bound under a supertype or interface instead of its own class.
    factory<GetSessionUseCase> { GetSessionUseCase(get()) }
    factory<ObserveSessionUseCase> { ObserveSessionUseCase(get()) }
    factory<GetAllLanguagesUseCase> { GetAllLanguagesUseCase(get()) }
    factory<GetAppVersionUseCase> { GetAppVersionUseCase(get()) }
    factory<GetDeviceInfoUseCase> { GetDeviceInfoUseCase(get()) }
    factory<InactivateBiometricUseCase> { InactivateBiometricUseCase(get()) }
    factory<GetBiometricStatusUseCase> { GetBiometricStatusUseCase(get()) }
    factory<ActivateBiometricUseCase> { ActivateBiometricUseCase(get()) }
    factory<GetThemeUseCase> { GetThemeUseCase(get()) }
    factory<DownloadTranslationUseCase> { DownloadTranslationUseCase(get()) }
    factory<GetSocketStatusUseCase> { GetSocketStatusUseCase(get()) }
    factory<GeneratePasswordRecoveryCodeUseCase> { GeneratePasswordRecoveryCodeUseCase(get()) }
    factory<CheckBiometricSupportUseCase> { CheckBiometricSupportUseCase(get()) }
    factory<GetPinCodeUseCase> { GetPinCodeUseCase(get()) }
    factory<SetPinCodeUseCase> { SetPinCodeUseCase(get()) }
    factory<VerifyPinCodeUseCase> { VerifyPinCodeUseCase(get()) }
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
    factory<GetNotificationsUseCase> { GetNotificationsUseCase(get()) }
    factory<MarkNotificationReadUseCase> { MarkNotificationReadUseCase(get()) }
    factory<DeleteNotificationUseCase> { DeleteNotificationUseCase(get()) }
    factory<GetUserProfileUseCase> { GetUserProfileUseCase(get()) }
    factory<LinkSocialNetworkUseCase> { LinkSocialNetworkUseCase(get()) }
    factory<UnlinkSocialNetworkUseCase> { UnlinkSocialNetworkUseCase(get()) }
    factory<GetProfileAvatarUseCase> { GetProfileAvatarUseCase(get()) }
    factory<UpdateProfileUseCase> { UpdateProfileUseCase(get()) }
    factory<SetTinToUserProfileUseCase> { SetTinToUserProfileUseCase(get()) }
    factory<SetActiveAccountUseCase> { SetActiveAccountUseCase(get()) }
    factory<GetConfigUseCase> { GetConfigUseCase(get()) }
    // This is the only typed entry whose constructor takes two arguments. Each get() is resolved
    // separately from the parameter type expected at its position. Adding a constructor parameter
    // without a default value therefore needs another get() here, or the module no longer
    // compiles.
    factory<DownloadConfigUseCase> { DownloadConfigUseCase(get(), get()) }
    factory<GetAccountCountUseCase> { GetAccountCountUseCase(get()) }
    factory<CreateDemoAccountUseCase> { CreateDemoAccountUseCase(get()) }
    factory<CreateRealAccountUseCase> { CreateRealAccountUseCase(get()) }
    factory<GetAccountBalanceUseCase> { GetAccountBalanceUseCase(get()) }
    factory<GetAccountLeverageUseCase> { GetAccountLeverageUseCase(get()) }
    factory<ChangeAccountLeverageUseCase> { ChangeAccountLeverageUseCase(get()) }
    factory<GetPromotionBannerUseCase> { GetPromotionBannerUseCase(get()) }
    factory<UpdatePromotionBannerUseCase> { UpdatePromotionBannerUseCase(get()) }
    factory<GetAccountTypesUseCase> { GetAccountTypesUseCase(get()) }
    factory<SendAnalyticsEventUseCase> { SendAnalyticsEventUseCase(get()) }

    // Only the concrete class is bound here. A request for an interface or supertype of
    // GetProfileUseCase would not match this entry.
    factory { GetProfileUseCase(get()) }

    // TradeDetailSource is also a factory, so each consumer that asks for it gets a separate
    // instance built from two freshly resolved dependencies. Any state it keeps is not shared
    // between those consumers.
    factory { TradeDetailSource(get(), get()) }
    // The order of definitions inside the module does not affect resolution. Koin looks each type
    // up only when the lambda runs, so an entry may come before or after the definitions it
    // depends on.
    factory { GetTradeDetailUseCase(get()) }
    // This factory resolves the socket repository, so it needs a definition before this use case
    // can be requested.
    factory { StartSocketConnectionUseCase(get()) }
    // Each request for these socket use cases yields a new object. A screen that starts the
    // connection and another that stops it therefore hold different use case instances, and only
    // what those instances resolve through get() can be common to both.
    factory { StopSocketConnectionUseCase(get()) }
    factory { UnsubscribeFromEverythingUseCase(get()) }
    factory { SubscribeOnEverythingUseCase(get()) }
    factory { GetOpenTradesUseCase(get()) }
    factory { GetTradesUseCase(get()) }
    factory { GetTradeHistoryUseCase(get()) }
    factory { ConnectSocketUseCase(get()) }
    factory { DisconnectSocketUseCase(get()) }
    factory { GetWatchlistUseCase(get()) }
    factory { GetInstrumentsUseCase(get()) }
    factory { GetChartDataUseCase(get()) }
    factory { GetQuotesUseCase(get()) }
    factory { GetCandlesUseCase(get()) }
    factory { GetProfileSettingsUseCase(get()) }
    factory { GetNewsUseCase(get()) }
    factory { GetSocketStateUseCase(get()) }

    factory { GetLanguageUseCase(get()) }

    // Use cases the screens take that the list above did not name.
    single { OpenPositionSocketUseCase(get()) }
    // The single just above is the exception in this module. Its one instance lives as long as the
    // Koin application, so any state it holds outlives the screens that request it, unlike the
    // factory entries around it.
    factory { CreateNewRealAccountUseCase(get()) }
    factory { CreateNewDemoAccountUseCase(get()) }
    factory { GenerateCreateWelcomeAccountCodeUseCase(get()) }
    factory { GetCurrentAccUseCase(get()) }
    factory { SignInUserUseCase(get()) }
    factory { LoginUseCase(get()) }
    factory { MainPageUseCase(get()) }
    factory { MarketsUseCase(get()) }
    factory { MarketsDataUseCase(get()) }
    // OpenPositionUseCase is built with no arguments and draws nothing from the graph. If a
    // dependency is added to its constructor, a matching get() has to be added here.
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
    // Like the other factories, UploadPhotoUseCase is rebuilt on every request. Code that needs
    // the same instance across several steps must keep its own reference rather than asking Koin
    // again.
    factory { UploadPhotoUseCase(get()) }
}
