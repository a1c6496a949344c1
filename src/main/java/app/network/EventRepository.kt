package app.network

import app.model.EventRequestList
import config.UserConfig

class EventRepository(private val api: ApiClient) {
    operator fun invoke(events: EventRequestList): ApiResult = api.post("/events", events)

    fun execute(userConfig: UserConfig): ApiResult = api.post("/register", userConfig)
}
