/*
 * Grid cells for the photo picker. Each bind decodes the image file at reduced size and shows the
 * selection number on the check mark. It also shows the selected overlay, or a veil over an
 * unselected image when canSelectMore is false. Items are the caller's list, read at each bind.
 * Check-mark taps go to the OnItemCheckListener, which is expected to update the items and this
 * adapter.
 */
package com.tencent.wegame.photopicker;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wegame.photopicker.base.ImageItem;

import java.util.List;

/**
 * The album grid's cells: the image, its place in the selection (1-based) on the check mark,
 * and a veil over unselected images once no more may be picked. Tapping the check mark tells the
 * listener; tapping elsewhere is the grid's own item click.
 */
public class PhotoGridAdapter extends BaseAdapter {

    public interface OnItemCheckListener {
        void onItemCheck(ImageItem item);
    }

    private final List<ImageItem> items;
    private OnItemCheckListener onItemCheckListener;
    /**
     * Only read in getView, so after changing it the caller must refresh the grid for the veils to
     * update on cells already shown.
     */
    public boolean canSelectMore = true;

    public PhotoGridAdapter(List<ImageItem> items) {
        this.items = items;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.onItemCheckListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when offered, so every view state below is set on each bind,
        // including clearing the number of an unselected cell.
        View view = convertView != null ? convertView
                : View.inflate(parent.getContext(), R.layout.media_listitem_photo_grid, null);
        final ImageItem item = getItem(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height. For example, a 4000x3000 photo becomes
        // 1000x750, which keeps grid memory low; the decode runs on the calling thread.
        options.inSampleSize = 4;
        ((ImageView) view.findViewById(R.id.img)).setImageBitmap(BitmapFactory.decodeFile(item.path, options));
        TextView state = view.findViewById(R.id.select_state);
        state.setSelected(item.selected);
        // index is 0-based, so the first pick shows 1.
        state.setText(item.selected ? String.valueOf(item.index + 1) : null);
        view.findViewById(R.id.selected).setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // The veil only covers unselected images; selected ones stay tappable to unselect even
        // when the limit is reached.
        view.findViewById(R.id.unselectable).setVisibility(!item.selected && !canSelectMore ? View.VISIBLE : View.GONE);
        // A fresh listener each bind captures the current item, so a recycled cell never reports
        // the image it showed before.
        view.findViewById(R.id.select_state_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCheckListener != null) {
                    onItemCheckListener.onItemCheck(item);
                }
            }
        });
        return view;
    }
}
