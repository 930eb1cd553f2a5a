/*
 * Waits for the "LoginActivityDestroy" event and tells the ToggleListener, on the main thread,
 * whether the result code was 2. The handler unregisters itself on the first event, so it reacts
 * at most once per registration.
 */
package com.tencent.privaza.login

import android.app.Activity
import android.content.Context
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.core.update.concurrent.MainThreadRunner
import com.tencent.wegame.service.business.ToggleListener

class LoginDestroyHandler(private val context: Context,
                          var callback: ToggleListener?) {

    @Subscribe(topic = "LoginActivityDestroy")
    fun onLoginActivityDestory(result: Int) {

        EventBus.getInstance().unregister(this)
        // If the context is a destroyed or finishing activity, the method returns after
        // unregistering and the callback is never called.
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return
            }
        }

        MainThreadRunner.post(object : Runnable {
            override fun run() {
                // A result of 2 maps to true and any other value to false. Setting callback to
                // null after the call stops a repeat run from notifying twice.
                callback?.onToggle(result == 2).also { callback = null }
            }
        })
    }
}
