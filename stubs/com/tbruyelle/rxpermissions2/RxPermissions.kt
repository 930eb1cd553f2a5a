/*
 * Stand-in for the runtime-permission library's entry point (made from an activity or a fragment).
 * request(permissions) emits once whether every permission is granted now; the stand-in asks no one.
 */
package com.tbruyelle.rxpermissions2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions private constructor(private val context: () -> Context?) {
    constructor(activity: FragmentActivity) : this({ activity })
    constructor(fragment: Fragment) : this({ fragment.context })

    fun request(vararg permissions: String): Observable<Boolean> {
        val ctx = context() ?: return Observable.just(false)
        return Observable.just(permissions.all {
            ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED
        })
    }
}
