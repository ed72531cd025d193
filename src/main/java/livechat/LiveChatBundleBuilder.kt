/*
 * Packs the chat licence, group, visitor name, e-mail and custom params into a
 * ChatWindowConfiguration and converts it to a Bundle.
 */
package livechat

import android.os.Bundle
import com.livechatinc.inappchat.ChatWindowConfiguration

/**
 * The extras ChatWindowActivity starts the chat from.
 */
class LiveChatBundleBuilder(
    private val licence: String,
    private val groupId: String,
    private val name: String,
    private val email: String,
    private val params: HashMap<String, String>,
) {
    fun build(): Bundle = ChatWindowConfiguration(licence, groupId, name, email, params).asBundle()
}
