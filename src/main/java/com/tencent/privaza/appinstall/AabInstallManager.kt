/*
 * Wraps the Play Core split install API as a process-wide singleton. It installs feature modules
 * on request and fans each session update out to the InstallTask callbacks queued for that module.
 * install either answers at once, joins an existing queue, or creates the queue and starts a
 * request. The stateListener handed to the manager in init looks up that queue by a key built from
 * the session state, then reports progress, success or failure. A weak reference to the latest
 * requesting Activity is kept for the confirmation dialog.
 */
package com.tencent.privaza.appinstall

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.tasks.OnFailureListener
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.android.play.core.tasks.Task
import com.tencent.privaza.appbundle.initcialize.FeatureInitializer
import java.lang.ref.WeakReference

class AabInstallManager private constructor(context: Context) {
    private val splitInstallManager: SplitInstallManager
    private val appContext: Context = context.applicationContext
    // 维护一个队列
    private val pendingTasks: MutableMap<String, MutableList<InstallTask>>
    /**
     * Replaced by each install that starts a new request; being weak, it does not keep that
     * Activity from being collected.
     */
    private var activityRef: WeakReference<Activity>? = null

    companion object {
        private var instance: AabInstallManager? = null

        /**
         * Only the first caller's context is used; later calls get the same instance whatever they
         * pass.
         */
        fun getInstance(context: Context): AabInstallManager {
            synchronized(this) {
                return instance ?: AabInstallManager(context).also { instance = it }
            }
        }
    }

    private val stateListener = object : SplitInstallStateUpdatedListener {
        override fun onStateUpdate(state: SplitInstallSessionState) {
            val module: String
            val isMultiInstall = state.moduleNames().size > 1
            val isAssignedInstall = (!state.languages().isEmpty())
            // The queue key is the first language when any are set, otherwise the module names
            // joined with " - ", e.g. a and b give "a - b"; a single module gives just its name,
            // matching the key install uses.
            if (isAssignedInstall) {
                module = state.languages().first()
            } else {
                module = state.moduleNames().joinToString(separator = " - ")
            }
            // Sessions whose key has no queue are ignored entirely, including toasts.
            val tasks = pendingTasks[module] ?: return
            // The branch is chosen by the value of state.j(); values not listed fall through with
            // no effect.
            when (state.j()) {
                2 -> {
                    for (task in tasks) {
                        // state.c() and state.k() are passed on as the current and total
                        // arguments.
                        task.callback?.onProgress(state.c(), state.k())
                    }
                    log("$module downloading, process ${state.c() * 1.0f / state.k()}")
                }
                3 -> {
                    showToast("$module downloaded")
                }
                5 -> {
                    // Callbacks fire and the queue empties only for a single-module, non-language
                    // session; the initializer notice and toast below run in every case.
                    if (!isAssignedInstall && !isMultiInstall) {
                        // 分多次安装的时候，不能这么干，最终安装完成的时候需要做回调
                        for (task in tasks) {
                            task.callback?.onInstalled(module)
                        }
                        tasks.clear()
                    }
                    val featureInitializer: FeatureInitializer = FeatureInitializer.getInstance()
                    featureInitializer.notifyFeatureLoaded(appContext, module)
                    showToast("$module installed")
                }
                6 -> {
                    for (task in tasks) {
                        // Every queued task gets the same errorCode from state.e() and an empty
                        // message.
                        task.callback?.onFailed(module, state.e(), "")
                    }
                    tasks.clear()
                    showToast("$module failed")
                }
                8 -> {
                    if (activityRef != null) {
                        activityRef?.get()?.let {
                            // If the last requesting Activity has been collected, nothing happens
                            // and no toast is shown.
                            splitInstallManager.startConfirmationDialogForResult(state, it, 1001041465)
                        }
                    } else {
                        showToast("$module required user confirm error ~~")
                    }
                }
            }
        }
    }

    init {
        splitInstallManager = SplitInstallManagerFactory.create(context)
        pendingTasks = LinkedHashMap<String, MutableList<InstallTask>>()
        splitInstallManager.a(stateListener)
    }

    private fun showToast(content:String) {
        Toast.makeText(appContext, content, Toast.LENGTH_LONG).show()
        log(content)
    }

    private fun log(content: String) {
        Log.i("AabInstallMgr", content)
    }

    fun install(activity: Activity, task: InstallTask) {
        if (TextUtils.isEmpty(task.moduleName)) {
            return
        }

        val moduleName = task.moduleName!!
        // 是否已经安装完毕
        if (splitInstallManager.a().contains(moduleName)) {
            // A name found in the collection from a() calls back synchronously, before install
            // returns, and is never queued.
            task.callback?.onInstalled(moduleName)
            log("$moduleName installed , callback and return")
            return
        }
        // 是否正在下载中或者待下载
        var waitingForDownload = pendingTasks[moduleName]
        // A non-empty queue means a request is already out, so the task just waits for that
        // session's updates.
        if (waitingForDownload?.size ?: 0 > 0) {
            waitingForDownload!!.add(task)
            log("$moduleName installing... Add new task and return  ")
            return
        }

        // Reuses the empty list left by an earlier session when the key already exists.
        waitingForDownload = pendingTasks.getOrPut(moduleName) { mutableListOf() }
        waitingForDownload.add(task)
        log("$moduleName is added as new task")
        this.activityRef = WeakReference(activity)
        val requestBuilder = SplitInstallRequest.newBuilder()
        requestBuilder.addModule(moduleName)
        val request = requestBuilder.build()

        // Success only logs; results reach tasks through stateListener.
        val startInstall: Task<Int> = splitInstallManager.startInstall(request)
        startInstall.addOnSuccessListener(object : OnSuccessListener<Int> {
            override fun onSuccess(integer: Int) {
                log("startInstall success")
            }
        })

        startInstall.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                val tasks = pendingTasks[moduleName]
                tasks?.let {
                    for (task in it) {
                        // errorCode is the enum's ordinal, 0 for ERRO_LOAD, and the message is
                        // e.message plus an empty string, so a null message reads "null".
                        task.callback?.onFailed(task.moduleName!!, InstallErrorCode.ERRO_LOAD.ordinal, e.message + "")
                    }
                    it.clear()
                }
                log("startInstall failed")
            }
        })
    }
}
