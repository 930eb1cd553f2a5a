/*
 * Callback that receives a Uri, which may be null.
 */
package com.tencent.privaza.framework.common.tabs

import android.net.Uri

interface UriCallback{
    fun onUri(uri: Uri?)
}
