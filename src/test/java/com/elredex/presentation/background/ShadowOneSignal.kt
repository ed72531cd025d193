package com.elredex.presentation.background

import com.onesignal.OneSignal
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The push SDK's entry point in tests: keeps the identity the app gives it instead of queueing it for the SDK's servers. */
@Implements(OneSignal::class)
class ShadowOneSignal {
    companion object {
        @Volatile var externalUserId: String? = null
        @Volatile var email: String? = null

        @JvmStatic
        @Implementation
        fun setExternalUserId(externalId: String, authHash: String?, handler: OneSignal.OSExternalUserIdUpdateCompletionHandler?) {
            externalUserId = externalId
        }

        @JvmStatic
        @Implementation
        fun setEmail(email: String, authHash: String?, handler: OneSignal.EmailUpdateHandler?) {
            this.email = email
        }
    }
}
