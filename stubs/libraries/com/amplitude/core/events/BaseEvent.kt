// Stand-in for the Amplitude SDK's BaseEvent (com.amplitude:analytics-core is not served here).
// Only the fields the app sets.
package com.amplitude.core.events

open class BaseEvent {
    var eventType: String = ""
    var eventProperties: MutableMap<String, Any?>? = null
    var userProperties: MutableMap<String, Any?>? = null
}
