/*
 * Registers app-wide singletons: the Context, a private SharedPreferences file, and the three
 * analytics clients.
 */
package com.elredex.presentation.di.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Public so other modules can ask for these preferences by name.
 */
const val SHARED_PREFS_DEFAULT = "default_prefs"

private const val JUST_MARKET_PREFERENCE = "JustMarket.pref"

val appModule = module {
    // Relies on Application already being bound, which androidContext in DiGraph supplies.
    single<Context> { get<Application>() }

    // Injection must use named(SHARED_PREFS_DEFAULT), because this binding has a qualifier.
    single<SharedPreferences>(named(SHARED_PREFS_DEFAULT)) {
        androidApplication().run {
            this.getSharedPreferences(
                JUST_MARKET_PREFERENCE, Context.MODE_PRIVATE
            )
        }
    }

    // Koin keeps the SDK's own shared instance here and creates no new one.
    single<AppsFlyerLib> {
        AppsFlyerLib.getInstance()
    }

    single<FirebaseAnalytics> {
        Firebase.analytics
    }

    single<Amplitude> {
        // Built once, on first request, with the context Koin was started with.
        Amplitude(Configuration(apiKey = "YOUR_AMPLITUDE_KEY", context = androidContext()))
    }
}
