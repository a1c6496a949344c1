package app.model

import app.sdk.Sdk

data class EventRequestList(val sdk: Sdk, val events: List<EventRequest>)
