// Stand-in for LiveChat's chat-window-android library (com.github.livechat:chat-window-android,
// not served here): the chat set-up the app hands to ChatWindowActivity. Only what the app calls.
package com.livechatinc.inappchat

import android.os.Bundle

class ChatWindowConfiguration(
    private val licenceNumber: String?,
    private val groupId: String?,
    private val visitorName: String?,
    private val visitorEmail: String?,
    private val customParams: HashMap<String, String>?,
) {
    fun asBundle(): Bundle = Bundle().apply {
        putString(KEY_LICENCE_NUMBER, licenceNumber)
        putString(KEY_GROUP_ID, groupId)
        putString(KEY_VISITOR_NAME, visitorName)
        putString(KEY_VISITOR_EMAIL, visitorEmail)
        customParams?.forEach { (key, value) -> putString(CUSTOM_PARAM_PREFIX + key, value) }
    }

    companion object {
        const val KEY_LICENCE_NUMBER = "KEY_LICENCE_NUMBER"
        const val KEY_GROUP_ID = "KEY_GROUP_ID"
        const val KEY_VISITOR_NAME = "KEY_VISITOR_NAME"
        const val KEY_VISITOR_EMAIL = "KEY_VISITOR_EMAIL"
        const val CUSTOM_PARAM_PREFIX = "#LCcustomParam_"
    }
}
