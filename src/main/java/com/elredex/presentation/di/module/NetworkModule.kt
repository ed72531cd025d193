/*
 * Builds the networking stack as a Koin module, in which factory-made OkHttpClient and headers
 * interceptor instances feed two singleton Apollo clients: a default one and one under a name.
 * Both clients take their server URL from remote config and use the headers and date-time
 * interceptors. The named client uses a refresh-token interceptor instead of the event-bus one and
 * has neither the error interceptor nor automatic persisted queries.
 */
package com.elredex.presentation.di.module

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.network.http.DefaultHttpEngine
import com.apollographql.apollo3.network.http.HeadersInterceptor
import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine
import datetime.DateTimeHelper
import events.EventBus
import interceptors.AuthInterceptor
import interceptors.DateTimeInterceptor
import interceptors.ErrorInterceptor
import interceptors.EventBusInterceptor
import interceptors.RefreshTokenInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import remoteconfig.RemoteConfig
import repository.InstrumentRepository
import useragent.unifiedUserAgentString
import java.util.concurrent.TimeUnit

const val APOLLO_REFRESH_TOKEN_CLIENT = "APOLLO_REFRESH_TOKEN_CLIENT"

val networkModule: Module = module {
  // Factories build a new instance per request, so each Apollo client gets its own OkHttpClient
  // and headers interceptor, not shared ones.
  factoryOf(::provideOkHttpClient)
  factoryOf(::provideBuildHeadersInterceptor)
  singleOf(::provideApolloClient)
  // Resolves only with this qualifier; an unqualified get<ApolloClient>() returns the client from
  // singleOf.
  single(named(APOLLO_REFRESH_TOKEN_CLIENT)) {
    provideRefreshTokenApolloClient(
      okHttpClient = get(),
      eventBus = get(),
      dateTimeHelper = get(),
      headersInterceptor = get()
    )
  }
}

private val loggingInterceptor = HttpLoggingInterceptor().apply {
  level = HttpLoggingInterceptor.Level.NONE // TODO(set to Level.BODY for request details)
}

private fun provideRefreshTokenApolloClient(
  okHttpClient: OkHttpClient,
  eventBus: EventBus,
  dateTimeHelper: DateTimeHelper,
  headersInterceptor: HeadersInterceptor,
): ApolloClient {
  // The URL is read once when the singleton is first built, so later remote config values do not
  // reach this client.
  return ApolloClient.Builder()
    .serverUrl(RemoteConfig.getInstance().getString("baseUrl"))
    .httpEngine(DefaultHttpEngine(okHttpClient))
    .webSocketEngine(DefaultWebSocketEngine(okHttpClient))
    .addHttpInterceptor(headersInterceptor)
    .addInterceptor(RefreshTokenInterceptor(eventBus))
    .addInterceptor(DateTimeInterceptor(dateTimeHelper))
    .build()
}

private fun provideBuildHeadersInterceptor(): HeadersInterceptor {
  // Header values are fixed when the interceptor is built; because it is a factory,
  // unifiedUserAgentString() runs again for each one.
  return HeadersInterceptor(
    listOf(
      HttpHeader("User-Agent", unifiedUserAgentString()),
      HttpHeader("Client-Application", "JM_Android/example.user.trading/5.1"),
    ),
  )
}

private fun provideOkHttpClient(instrumentRepository: InstrumentRepository): OkHttpClient {
  // Logging is an application interceptor and AuthInterceptor a network one, so logging sees each
  // call once, before AuthInterceptor runs; the write timeout keeps the OkHttp default.
  return OkHttpClient.Builder()
    .addInterceptor(loggingInterceptor)
    .addNetworkInterceptor(AuthInterceptor(instrumentRepository))
    .connectTimeout(60, TimeUnit.SECONDS)
    .readTimeout(60, TimeUnit.SECONDS)
    .build()
}

private fun provideApolloClient(
  okHttpClient: OkHttpClient,
  eventBus: EventBus,
  dateTimeHelper: DateTimeHelper,
  headersInterceptor: HeadersInterceptor,
): ApolloClient {
  return ApolloClient.Builder()
    .serverUrl(RemoteConfig.getInstance().getString("baseUrl"))
    .httpEngine(DefaultHttpEngine(okHttpClient))
    .webSocketEngine(DefaultWebSocketEngine(okHttpClient))
    .addHttpInterceptor(headersInterceptor)
    .addInterceptor(EventBusInterceptor(eventBus))
    .addInterceptor(DateTimeInterceptor(dateTimeHelper))
    .addInterceptor(ErrorInterceptor())
    .enableAutoPersistedQueries(true)
    .build()
}
