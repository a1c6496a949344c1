package config

data class AppConfig(val serverUrl: String)
