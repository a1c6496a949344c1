package app.model

data class EventRequest(
    val id: Int,
    val type: String,
    val message: String,
    val campaignId: String,
    val time: String
)
