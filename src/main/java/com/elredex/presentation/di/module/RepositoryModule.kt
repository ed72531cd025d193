/*
 * The mappers and JsonConverter are factories, built anew for each injection. Everything else is a
 * single that Koin creates on first request and keeps for the process. Most singles are bound to
 * an interface, so consumers must ask for that interface type. Each get() is resolved by the
 * constructor's parameter type, and definitions resolve only when first requested, so their order
 * in this module does not matter. The analytics trackers are collected last into one
 * AnalyticsRepository.
 */
package com.elredex.presentation.di.module

import account.AccountRepository
import account.AccountRepositoryImpl
import analytics.AccountEventTracker
import analytics.AppsFlyerAnalytics
import analytics.FirebaseAnalyticsTracker
import analytics.MixpanelAnalytics
import analytics.OneSignalUserSync
import analytics.SentryUserContext
import app.network.ApolloRepository
import app.network.AuthorizationRemote
import app.network.mapper.PasswordAnswerRemoteMapper
import app.network.mapper.PasswordRemoteMapper
import app.remote.TraderRemote
import app.repository.MobileConfigRepository
import app.repository.MobileConfigSource
import app.socket.SocketRepository
import app.socket.worker.ArmenotechPayloadDownloader
import data.mapper.UserMapper
import data.repository.analytics.AnalyticsRepository
import data.repository.authorization.AuthorizationRepository
import data.repository.authorization.AuthorizationRepositoryImpl
import account.AccountTypeRepository
import account.AccountTypeRepositoryImpl
import instruments.InstrumentCategoriesRepository
import instruments.InstrumentCategoriesRepositoryImpl
import json.JsonConverter
import market.QuotesRepository
import market.QuotesRepositoryImpl
import markets.EconomicCalendarRepository
import markets.EconomicCalendarRepositoryImpl
import security.PinCodeRepository
import org.koin.dsl.module
import repository.AuthRepository
import repository.LocalizationRepository
import repository.LocalizationRepositoryImpl
import repository.ProfilePhotoRepository
import repository.ProfilePhotoRepositoryImpl
import repository.ProfileRepository
import repository.ProfileRepositoryImpl
import repository.SocialNetworkRepository
import repository.SocialNetworkRepositoryImpl
import repository.SpaRepository
import repository.SpaRepositoryImpl
import tracking.AnalyticsTracker
import upload.UserRepository
import upload.UserRepositoryImpl

/**
 * Repositories and remotes are singles: they hold the signed-in user, the accounts and the socket
 * for the whole process.
 */
val repositoryModule = module {
    // These are factories, so each injecting class gets its own mapper.
    factory { UserMapper() }
    factory { PasswordRemoteMapper() }
    factory { PasswordAnswerRemoteMapper() }

    // It is bound to the interface, so asking Koin for UserRepositoryImpl itself finds no
    // definition.
    single<UserRepository> { UserRepositoryImpl(get(), get()) }
    single<AuthorizationRemote> { ApolloRepository(get()) }
    // The seven arguments resolve lazily by type; a missing definition throws only when this
    // single is first requested.
    single<AuthorizationRepository> { AuthorizationRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) }
    single { AuthRepository(get()) }
    single<MobileConfigSource> { MobileConfigRepository(get(), get()) }
    single<AccountRepository> { AccountRepositoryImpl(get(), get()) }
    single<SocialNetworkRepository> { SocialNetworkRepositoryImpl(get()) }
    single<ProfileRepository> { ProfileRepositoryImpl(get()) }
    single<ProfilePhotoRepository> { ProfilePhotoRepositoryImpl(get()) }
    single<SpaRepository> { SpaRepositoryImpl(get()) }
    single<LocalizationRepository> { LocalizationRepositoryImpl(get(), get()) }
    single<AccountTypeRepository> { AccountTypeRepositoryImpl(get(), get()) }
    single<EconomicCalendarRepository> { EconomicCalendarRepositoryImpl(get()) }
    single<InstrumentCategoriesRepository> { InstrumentCategoriesRepositoryImpl(get()) }
    single<QuotesRepository> { QuotesRepositoryImpl(get()) }
    single { PinCodeRepository(get()) }
    // This is a factory, so every user gets a fresh converter.
    factory { JsonConverter() }

    single { TraderRemote(get(), get()) }
    single { ArmenotechPayloadDownloader(get(), get()) }
    // The eight dependencies are resolved once; the socket then stays the same instance for every
    // injector.
    single { SocketRepository(get(), get(), get(), get(), get(), get(), get(), get()) }

    single { AccountEventTracker(get(), get(), get(), get()) }
    single { AppsFlyerAnalytics(get(), get(), get(), get()) }
    single { FirebaseAnalyticsTracker(get(), get(), get()) }
    single { MixpanelAnalytics(get()) }
    single { OneSignalUserSync(get()) }
    single { SentryUserContext(get()) }
    // Each tracker is wrapped in a lambda so that runCatching sees an exception thrown while Koin
    // builds it. For example, if one of the six throws, the repository holds five. This single is
    // built once, so a tracker that fails at that moment stays out for the rest of the process.
    single {
        val trackers: List<() -> AnalyticsTracker> = listOf(
            { get<AccountEventTracker>() },
            { get<AppsFlyerAnalytics>() },
            { get<FirebaseAnalyticsTracker>() },
            { get<MixpanelAnalytics>() },
            { get<OneSignalUserSync>() },
            { get<SentryUserContext>() },
        )
        // A tracker whose SDK cannot start is left out.
        AnalyticsRepository(trackers.mapNotNull { runCatching(it).getOrNull() })
    }
}
