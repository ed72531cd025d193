package com.elredex.presentation

import android.app.Application
import com.appsflyer.AppsFlyerLib
import com.elredex.presentation.di.DiGraph
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.onesignal.OneSignal
import fadhil.hakim.trading.R

/**
 * The app's start: starts the SDKs the app hands work to (with their ids from the app's settings), then builds the
 * Koin graph every screen resolves from.
 */
class TradingApp : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), null, this).start(this)
        OneSignal.initWithContext(this)
        OneSignal.setAppId(getString(R.string.onesignal_app_id))
        DiGraph.start(this)
    }
}
