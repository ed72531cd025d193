// Stand-in for LiveChat's ChatWindowActivity (com.github.livechat:chat-window-android, not served
// here). It opens no chat: it lists the chat set-up it was started with, one "key: value" a line.
package com.livechatinc.inappchat

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

class ChatWindowActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        val text = extras?.keySet()?.sorted()?.joinToString("\n") { key -> "$key: ${extras.get(key)}" }.orEmpty()
        val textView = TextView(this).apply {
            id = android.R.id.text1
            this.text = text
            setPadding(PADDING, PADDING, PADDING, PADDING)
        }
        setContentView(ScrollView(this).apply { addView(textView) })
    }

    private companion object {
        const val PADDING = 32
    }
}
