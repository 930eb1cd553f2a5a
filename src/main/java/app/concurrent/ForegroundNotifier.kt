package app.concurrent

/**
 * Marks whether a message page is being worked on in the background (read from the store or the
 * server) or has been handed back to the foreground.
 */
object ForegroundNotifier {
    @Volatile
    var inBackground: Boolean = false
        private set

    fun notifyBackground() {
        inBackground = true
    }

    fun notifyForeground() {
        inBackground = false
    }
}
