package app.sdk

import messaging.TordazoMessaging

// Who sends an event batch: this SDK, its version and the app's id.
data class Sdk(val name: String, val version: String, val appId: String) {
    companion object {
        fun get(): Sdk = Sdk("tordazo-messaging-android", "1.0", TordazoMessaging.getAppId())
    }
}
