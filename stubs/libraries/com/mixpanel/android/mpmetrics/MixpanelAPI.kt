// Stand-in for Mixpanel's MixpanelAPI (com.mixpanel:mixpanel-android is not served here). It has
// only the members the app calls, and it sends nothing: tracked events are written to the log.
package com.mixpanel.android.mpmetrics

import android.content.Context
import android.util.Log
import org.json.JSONObject

class MixpanelAPI private constructor(private val token: String) {

    fun hasOptedOutTracking(): Boolean = false

    fun track(eventName: String, properties: JSONObject?) {
        Log.d("MixpanelAPI", "track $eventName $properties")
    }

    companion object {
        private val instances = HashMap<String, MixpanelAPI>()

        @JvmStatic
        fun getInstance(context: Context, token: String, trackAutomaticEvents: Boolean): MixpanelAPI =
            synchronized(instances) { instances.getOrPut(token) { MixpanelAPI(token) } }
    }
}
