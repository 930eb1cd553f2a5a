/*
 * A dialog that shows a title above a list, and that callers can configure before it is shown.
 * Each setter stores its value and pushes it to the view only when that view already exists.
 * onCreate inflates dialog_menu_list and then applies whatever was stored, so setters work whether
 * they are called before or after the dialog is created.
 */
package com.tencent.wegame.settings;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gta.free.cheats.mod.R;
import com.tencent.wegame.core.dialog.CommonDialog;

/**
 * 菜单对话框
 */
class MenuDialog extends CommonDialog {

    private TextView titleView;
    private ListView listView;

    private CharSequence title;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;

    public MenuDialog(Context context) {
        super(context);
    }

    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(this.adapter);
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (listView != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource, then goes through setTitle(CharSequence), so the stored
        // value and the visible text are updated in one place.
        this.title = getContext().getResources().getString(titleId);
        setTitle(this.title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_menu_list);
        listView = findViewById(R.id.listView);
        titleView = findViewById(R.id.titleView);

        // The views are null until this point, so values set before the dialog was created are
        // applied here.
        if (title != null) {
            titleView.setText(title);
        }

        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        if (itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
    }
}
