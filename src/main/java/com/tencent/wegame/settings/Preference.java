package com.tencent.wegame.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One row of a settings list (PreferenceAdapter): its layout, with the widget layout added at its
 * end, bound by onBindView; type picks the row's background; a change is told to the listener so
 * the list redraws.
 */
public class Preference {

    public interface OnPreferenceChangeListener {
        void onPreferenceChanged(Preference preference);
    }

    public int type;
    private final Context context;
    private int layoutResource;
    private int widgetLayoutResource;
    private OnPreferenceChangeListener changeListener;

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
    }

    public void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    public void setWidgetLayoutResource(int widgetLayoutResource) {
        this.widgetLayoutResource = widgetLayoutResource;
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        this.changeListener = listener;
    }

    public View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup row;
        if (layoutResource != 0) {
            row = (ViewGroup) inflater.inflate(layoutResource, parent, false);
        } else {
            row = new LinearLayout(context);
            ((LinearLayout) row).setOrientation(LinearLayout.VERTICAL);
        }
        if (widgetLayoutResource != 0) {
            inflater.inflate(widgetLayoutResource, row, true);
        }
        onBindView(row);
        return row;
    }

    protected void onBindView(View view) {
    }

    protected void notifyChanged() {
        if (changeListener != null) {
            changeListener.onPreferenceChanged(this);
        }
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    /** A click on the row; a row that acts on clicks overrides it. */
    public void performClick() {
    }
}
