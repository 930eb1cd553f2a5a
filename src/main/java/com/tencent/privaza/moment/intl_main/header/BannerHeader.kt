/*
 * An empty FrameLayout that adds no views or behavior.
 */
package com.tencent.privaza.moment.intl_main.header

import android.content.Context
import android.widget.FrameLayout

class BannerHeader(context: Context) : FrameLayout(context) {
}
