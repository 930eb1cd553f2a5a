package com.tencent.showcaseview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the showcase of a slot has been shown, kept in the app's preferences so that a guide
 * shows once.
 */
public class CoreShowcase {
    private static final String PREFS = "showcase_internal";

    private final SharedPreferences prefs;
    private long slotId = -1;

    public CoreShowcase(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public boolean hasShown() {
        return slotId >= 0 && prefs.getBoolean("hasShot" + slotId, false);
    }

    public void markShown() {
        if (slotId >= 0) {
            prefs.edit().putBoolean("hasShot" + slotId, true).apply();
        }
    }
}
