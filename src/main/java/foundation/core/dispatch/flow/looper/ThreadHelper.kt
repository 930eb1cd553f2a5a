package foundation.core.dispatch.flow.looper

import app.concurrent.ThreadPools
import com.tencent.wegame.visibility.ThreadPool

/**
 * Hands work to the main thread (post, asyncToMainThread) or to the app's background executor (asyncToWorkThread).
 */
object ThreadHelper {

    @JvmStatic
    fun post(runnable: Runnable) = ThreadPool.post(runnable)

    @JvmStatic
    fun asyncToMainThread(runnable: Runnable) = ThreadPool.post(runnable)

    @JvmStatic
    fun asyncToWorkThread(runnable: Runnable) = ThreadPools.getInstance().networkExecutor.execute(runnable)
}
