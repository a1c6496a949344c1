package app.network

class ApiResult(private val error: String?) {
    fun isSuccess(): Boolean = error == null

    fun getError(): String? = error
}
