/* Stand-in for the utility library's manifest helper: the application's meta-data, or null. */
package f.r.t.b.f.a

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

fun getMetaData(context: Context): Bundle? = try {
    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
} catch (e: PackageManager.NameNotFoundException) {
    null
}
