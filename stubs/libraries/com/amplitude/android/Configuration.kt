// Stand-in for the Amplitude Kotlin SDK's Configuration (com.amplitude:analytics-android is not
// served here). Only what the app passes in.
package com.amplitude.android

import android.content.Context

class Configuration(val apiKey: String, val context: Context)
