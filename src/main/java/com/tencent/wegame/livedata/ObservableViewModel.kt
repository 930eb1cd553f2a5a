/*
 * Holds a lazily created MutableLiveData that is read through value and written through setValue,
 * the same holder as CallbackViewModel without the callback path or open hooks.
 */
package com.tencent.wegame.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

abstract class ObservableViewModel<P, T> : ViewModel() {
    private var mutableLiveData: MutableLiveData<T>? = null

    fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        liveData.observe(owner, observer)
    }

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

    fun setValue(value: T) {
        (liveData as MutableLiveData<T>).value = value
    }

    override fun onCleared() {
        super.onCleared()
        // Dropping the reference means a later access builds a fresh, empty LiveData that earlier
        // observers are not attached to.
        mutableLiveData = null
    }
}
