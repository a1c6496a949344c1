package utils

object TokenUtils {
    // An FCM registration token: the instance id, a colon, then the token itself.
    private val TOKEN_PATTERN = Regex("[\\w-]+:[\\w-]+")

    fun isValid(token: String?): Boolean = token != null && TOKEN_PATTERN.matches(token)
}
