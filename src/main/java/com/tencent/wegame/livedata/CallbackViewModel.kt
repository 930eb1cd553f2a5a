/*
 * Lazily creates one MutableLiveData that value, observe, removeObserver and setValue all go
 * through, so a subclass overriding setValue intercepts every write. publish notifies the optional
 * Callback2 with both flags first, then passes the flags and result to the onResult hook, which
 * does nothing unless overridden.
 */
package com.tencent.wegame.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

abstract class CallbackViewModel<P, T> : ViewModel() {
    interface Callback2 {
        fun onChanged(first:Boolean, second:Boolean)
    }

    var callback: Callback2? = null
    private var mutableLiveData: MutableLiveData<T>? = null

    /**
     * The setter is renamed assignValue on the JVM because its default name would clash with
     * setValue(T) after erasure.
     */
    @set:JvmName("assignValue") var value: T?
        get() = liveData.value
        set(value) = setValue(value as T)

    val liveData: LiveData<T>
        get() {
            if (mutableLiveData == null) {
                mutableLiveData = MutableLiveData()
            }
            return mutableLiveData as MutableLiveData<T>
        }

    fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        liveData.observe(owner, observer)
    }

    fun removeObserver(observer: Observer<T>) {
        liveData.removeObserver(observer)
    }

    protected open fun shouldDispatch(): Boolean {
        return false
    }

    fun publish(result:P, first: Boolean, second: Boolean) {
        if (callback != null) {
            callback!!.onChanged(first, second)
        }
        onResult(first, second, result)
    }

    protected open fun onResult(first: Boolean, second: Boolean,result:P) {
    }

    open fun setValue(value: T) {
        (liveData as MutableLiveData<T>).value = value
    }
}
