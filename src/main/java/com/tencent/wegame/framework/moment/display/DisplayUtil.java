/*
 * Returns the full screen width in pixels from the system display metrics, as a float.
 */
package com.tencent.wegame.framework.moment.display;

import android.content.res.Resources;

public class DisplayUtil {

    public static float getScreenWidth(){
        Resources resources = Resources.getSystem();
        return resources.getDisplayMetrics().widthPixels;
    }

}
