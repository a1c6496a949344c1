package config

class Repository(val config: AppConfig)
