package app.cache

/**
 * Codes and messages for request failures that carry no server result.
 */
enum class ConnectState(val code: Int, val msg: String) {
    UNKNOWN(-1, "Unknown error"),
    DISCONNECT(-2, "Network unavailable"),
    SOCKETTIMEOUT(-3, "Connection timed out"),
    CONNECTEXCEPTION(-4, "Connection failed"),
    RESPONSE_NULL(-5, "Empty response"),
    RESPONSE_FAILED(-6, "Request failed"),
    NO_CACHE(-7, "No cache");

    val message: String get() = msg
}
