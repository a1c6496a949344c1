package config

object ConfigProvider {
    // The Tordazo server's address is a setting; by default this machine.
    private const val SERVER_URL_PROPERTY = "tordazo.server.url"
    private const val DEFAULT_SERVER_URL = "http://127.0.0.1:8080"

    fun getConfig(): AppConfig = AppConfig(System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL))
}
