/*
 * Backs a ListView with an ordered list of Preference rows. getView asks each preference for its
 * view and registers the adapter as that preference's change listener. It then picks a background
 * from the preference's type, so grouped rows get top, first, middle, last, one or single styling.
 * Any reported change calls notifyDataSetChanged, which redraws the list. A click reaches a
 * preference's performClick only when that preference is both selectable and enabled.
 */
package com.tencent.wegame.settings;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.gta.free.cheats.mod.R;
import app.base.util.device.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferenceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, Preference.OnPreferenceChangeListener {

    private final List<Preference> items = new ArrayList<>();

    /**
     * Index -1 appends, so with 3 items it becomes 3. Any other index goes straight to List.add,
     * which throws IndexOutOfBoundsException outside 0..size.
     */
    public void insertItem(Preference preference, int index) {
        if (index == -1) {
            index = items.size();
        }
        items.add(index, preference);
        notifyDataSetChanged();
    }

    public void addItem(Preference preference) {
        insertItem(preference, -1);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Preference getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Preference preference = getItem(position);
        // The listener is set on each bind, so a preference that has been shown at least once
        // re-renders the list when it changes.
        preference.setOnPreferenceChangeListener(this);
        View view = preference.createView(parent);
        // Types 0 and 4 also get 8dp of top padding below API 23 (M). Type 6 and any unlisted type
        // drop the background entirely.
        switch (preference.type) {
            default:
                view.setBackgroundDrawable(null);
                break;
            case 0:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int padding = DensityUtils.dpToPx(8);
                    view.setPadding(0, padding, 0, 0);
                }
                view.setBackgroundResource(R.drawable.preference_type_top);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.preference_type_first);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.preference_type_item);
                break;
            case 4:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int padding = DensityUtils.dpToPx(8);
                    view.setPadding(0, padding, 0, 0);
                }
                view.setBackgroundResource(R.drawable.preference_type_one);
                break;
            case 5:
                view.setBackgroundResource(R.drawable.preference_type_single);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.preference_type_last);
                break;
            case 6:
                view.setBackgroundDrawable(null);
                break;
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Preference preference = getItem(position);
        // Taps on disabled or non-selectable rows are ignored without any feedback.
        if (preference.isSelectable() && preference.isEnabled()) {
            preference.performClick();
        }
    }

    @Override
    public void onPreferenceChanged(Preference preference) {
        notifyDataSetChanged();
    }
}
