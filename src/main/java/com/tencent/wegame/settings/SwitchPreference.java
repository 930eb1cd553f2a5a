/*
 * A Preference row with a Switch widget and a subtitle that reads onText or offText depending on
 * the switch state. The checked field, true by default, sets the switch on each bind. User toggles
 * are passed to the OnToggleListener and also rewrite the subtitle.
 */
package com.tencent.wegame.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.gta.free.cheats.mod.R;

public class SwitchPreference extends Preference {

    private String offText = "";
    private String onText = "";
    private boolean checked = true;
    private SwitchPreference.OnToggleListener listener;

    public SwitchPreference(Context context) {
        this(context, null);
    }

    public void setListener(SwitchPreference.OnToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Calls notifyChanged after storing the text, so change listeners can redraw the subtitle.
     */
    public void setOnText(String text) {
        this.onText = text;
        notifyChanged();
    }

    public SwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOffText(String text) {
        this.offText = text;
        notifyChanged();
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.x_preference_autoplay);
    }

    /**
     * The value is only stored here; the switch and subtitle show it on the next onBindView.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView subTitleView = view.findViewById(R.id.sub_title);
        subTitleView.setVisibility(View.VISIBLE);
        subTitleView.setText(this.checked ? onText : offText);

        Switch ws = (Switch) view.findViewById(R.id.switch_btn_view);
        ws.setChecked(this.checked);
        // The listener is attached after setChecked, so for a freshly inflated switch the bind
        // itself does not report a toggle.
        ws.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener !=null){
                listener.onToggle(isChecked);
            }
            subTitleView.setText(isChecked?onText:offText);
        });
    }


    public interface OnToggleListener {
        void onToggle(boolean stateOn);

    }
}
