/*
 * Sets up Calligraphy: setDefaultFont installs a global config with a default font path and the
 * fontPath attribute for per-view fonts, and wrapContext wraps a base Context so views it inflates
 * use that config.
 */
package com.tencent.privaza.font;

import android.content.Context;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FontHelper {

    public static void setDefaultFont(Context context, String fontPath) {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(fontPath)
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    public static Context wrapContext(Context newBase) {
        return CalligraphyContextWrapper.wrap(newBase);
    }
}
