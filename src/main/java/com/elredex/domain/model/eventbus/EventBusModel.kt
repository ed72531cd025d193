package com.elredex.domain.model.eventbus

/**
 * App-wide events that MainActivity handles whatever screen is open.
 */
sealed class EventBusModel {
    /** The session can no longer be refreshed; the app restarts from Splash. */
    object SessionExpired : EventBusModel()

    data class UserBlocked(
        val isBlocked: Boolean,
        val isBlockedDuplicate: Boolean,
        val isFromSpa: Boolean
    ) : EventBusModel()
}
