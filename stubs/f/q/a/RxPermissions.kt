/*
 * Stand-in for the runtime-permission library's entry point (made from an activity or a fragment).
 * c(permissions) emits once whether every permission is granted now; the stand-in asks no one.
 */
package f.q.a

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class d_2 private constructor(private val context: () -> Context?) {
    constructor(activity: FragmentActivity) : this({ activity })
    constructor(fragment: Fragment) : this({ fragment.context })

    fun c(vararg permissions: String): Observable<Boolean> {
        val ctx = context() ?: return Observable.just(false)
        return Observable.just(permissions.all {
            ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED
        })
    }
}
