package converter

import com.google.gson.Gson
import config.UserConfig

class UserConfigConverter {
    private val gson = Gson()

    fun fromUserConfig(userConfig: UserConfig?): String? = userConfig?.let { gson.toJson(it) }

    fun toUserConfig(json: String?): UserConfig? = json?.let { gson.fromJson(it, UserConfig::class.java) }
}
