package com.tencent.wegame.common.share

import android.app.Activity

/**
 * The bottom share sheet with its buttons in rows: channels in one row, actions (save, copy ...)
 * in the other.
 */
open class ShareGridDialog(activity: Activity) : ShareDialog2(activity)
