package app.network

import com.google.gson.Gson
import config.ConfigProvider
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ApiClient private constructor() {
    private val gson = Gson()

    companion object {
        val instance = ApiClient()
    }

    // Posts the body as JSON to the Tordazo server.
    fun post(path: String, body: Any): ApiResult {
        return try {
            val connection = URL(ConfigProvider.getConfig().serverUrl + path).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
                val code = connection.responseCode
                if (code in 200..299) ApiResult(null) else ApiResult("HTTP $code")
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            ApiResult(e.toString())
        }
    }
}
