package im.concurrent

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The IM layer's executors: database work runs on one thread, in the order it was asked for.
 */
class DispatcherProviderConfig private constructor() {
    val dbDispatcher: Executor = Executors.newSingleThreadExecutor { Thread(it, "im-db").apply { isDaemon = true } }

    companion object {
        private val shared by lazy { DispatcherProviderConfig() }

        @JvmStatic
        fun getInstance(): DispatcherProviderConfig = shared
    }
}
