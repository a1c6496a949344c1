package config

// The registration of this device with the Tordazo server.
data class UserConfig(
    val token: String,
    val appId: String,
    val packageName: String,
    val platform: String,
    val osVersion: Int,
    val deviceModel: String,
    val additionalParams: Map<String, String>
)
