/*
 * Asks for runtime permissions through a support fragment that has no view, and reports the answer
 * to the listeners set by the chained setters. requestPermissions answers at once, with an empty
 * denied array, when everything is already held. Otherwise it adds RequestFragment, which asks in
 * onStart and passes the system's answer to onResult. Only the first permission's result decides
 * between the granted and the denied listener.
 */
package lib.permission.core

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for runtime permissions and tells the listeners the outcome: granted (with those still denied)
 * when the first asked permission is granted, else denied.
 */
class PermissionManager {
    interface GrantedListener {
        fun onGranted(permissions: Array<String>?, deniedPermissions: Array<String>?)
    }

    interface DeniedListener {
        fun onDenied(permissions: Array<String>?)
    }

    private var granted: GrantedListener? = null
    private var denied: DeniedListener? = null

    fun setOnGranted(listener: GrantedListener): PermissionManager {
        granted = listener
        return this
    }

    fun setOnDenied(listener: DeniedListener): PermissionManager {
        denied = listener
        return this
    }

    fun requestPermissions(activity: Activity, permissions: Array<String>) {
        if (hasPermissions(activity, permissions)) {
            granted?.onGranted(permissions, emptyArray())
            return
        }
        // The cast requires a FragmentActivity and throws for any other activity. commitNow adds
        // the fragment before this method returns.
        val host = (activity as FragmentActivity).supportFragmentManager
        host.beginTransaction().add(RequestFragment(this, permissions), TAG).commitNowAllowingStateLoss()
    }

    internal fun onResult(permissions: Array<String>, results: IntArray) {
        // A missing result counts as denied. With permissions [A, B] and results [GRANTED] only,
        // deniedOnes is [B].
        val deniedOnes = permissions.filterIndexed { i, _ -> results.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        // Results [GRANTED, DENIED] call onGranted with denied [B]. Results [DENIED, GRANTED] call
        // onDenied with both permissions. Empty results also lead to onDenied.
        if (results.isNotEmpty() && results[0] == PackageManager.PERMISSION_GRANTED) {
            granted?.onGranted(permissions, deniedOnes.toTypedArray())
        } else {
            denied?.onDenied(permissions)
        }
    }

    /** A fragment without a view that asks for the permissions and hears the answer. */
    class RequestFragment(private val manager: PermissionManager?, private val permissions: Array<String>?) : Fragment() {
        /**
         * Used when the system recreates the fragment. It then has no manager or permissions, so
         * onStart asks for nothing.
         */
        constructor() : this(null, null)

        override fun onStart() {
            super.onStart()
            if (permissions != null && manager != null) {
                requestPermissions(permissions, REQUEST_CODE)
            }
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            // The fragment removes itself before reporting, and the request code is not compared.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss()
            manager?.onResult(permissions, grantResults)
        }
    }

    companion object {
        private const val TAG = "PermissionManager"
        private const val REQUEST_CODE = 0x33

        @JvmStatic
        fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
                permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}
