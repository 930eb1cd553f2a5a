/*
 * Holds one nullable detail that only this object may assign.
 */
package f.r.quickdownload.manager

import android.annotation.SuppressLint
import f.r.quickdownload.QuickDownloadDetail

object QuickDownloadHolder {

    @SuppressLint("StaticFieldLeak")
    var current: QuickDownloadDetail? = null
        private set
}
