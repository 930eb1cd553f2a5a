/*
 * A Preference row drawn with the x_preference_catalog layout; the one- and two-argument
 * constructors chain into the three-argument one, so every construction path sets it.
 */
package com.tencent.wegame.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.gta.free.cheats.mod.R;

public class CatalogPreference extends Preference {

    public CatalogPreference(Context context) {
        this(context, null);
    }

    public CatalogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatalogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.x_preference_catalog);
    }
}
