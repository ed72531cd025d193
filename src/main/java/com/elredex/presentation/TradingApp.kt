package com.elredex.presentation

import android.app.Application
import com.elredex.presentation.di.DiGraph

/**
 * The app's start: builds the Koin graph every screen resolves from.
 */
class TradingApp : Application() {

    override fun onCreate() {
        super.onCreate()
        DiGraph.start(this)
    }
}
