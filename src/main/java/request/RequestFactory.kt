package request

import android.content.Context
import android.os.Build
import config.UserConfig
import messaging.TordazoMessaging

class RequestFactory(private val context: Context) {
    fun createRequest(token: String, additionalParams: List<Pair<String, String>>): UserConfig = UserConfig(
        token = token,
        appId = TordazoMessaging.getAppId(),
        packageName = context.packageName,
        platform = "android",
        osVersion = Build.VERSION.SDK_INT,
        deviceModel = Build.MODEL,
        additionalParams = additionalParams.toMap()
    )
}
