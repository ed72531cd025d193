// Stand-in for the Amplitude Kotlin SDK's Amplitude client (com.amplitude:analytics-android is not
// served here). It has only the members the app calls, and it sends nothing: events are written
// to the log.
package com.amplitude.android

import android.util.Log
import com.amplitude.core.events.BaseEvent

class Amplitude(val configuration: Configuration) {

    private var userId: String? = null

    fun setUserId(userId: String?): Amplitude {
        this.userId = userId
        return this
    }

    fun track(event: BaseEvent): Amplitude {
        Log.d("Amplitude", "track ${event.eventType} user=$userId ${event.eventProperties}")
        return this
    }
}
