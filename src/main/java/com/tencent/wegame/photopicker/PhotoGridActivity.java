/*
 * Shows one album's images in a grid and lets the user mark up to maxCount of them; the choice
 * lives in the shared static list SelectedPaths.paths, not in this activity. Each ImageItem's
 * selected flag and index mirror that list and are resynced after every tap and every gallery
 * result. Tapping a cell opens AlbumImgGalleryActivity, whose outcome returns on the EventBus
 * topic AlbumImgGalleryResult; registration in initDelegate is paired with unregister in
 * onDestroy. Committing, from the button or a confirmed gallery result, finishes with RESULT_OK
 * and no data. Leaving any other way removes this album's paths from the shared list.
 */
package com.tencent.wegame.photopicker;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.privaza.i.EventBus;
import com.tencent.privaza.i.Subscribe;
import com.tencent.wegame.core.appbase.BaseActivity;
import com.tencent.wegame.core.dialog.ToastUtils;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.privaza.photogallery.AlbumImgGalleryActivity;
import com.tencent.wegame.photogallery.GalleryData;
import com.tencent.wegame.photopicker.base.Album;
import com.tencent.wegame.photopicker.base.AlbumUpdateEvent;
import com.tencent.wegame.photopicker.base.ImageItem;
import com.tencent.wegame.photopicker.base.SelectedPaths;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.tencent.wegame.core.utils.CollectionUtils;

public class PhotoGridActivity extends BaseActivity {
    private PhotoGridAdapter adapter;
    private View commitButton;
    private List<ImageItem> items;
    /**
     * Selection limit, read from max_count; it is 9 when the extra is negative and 0 when the
     * extra is absent.
     */
    private int maxCount;
    /**
     * Set only by commitSelection; tells onDestroy to keep this album's paths in the shared list.
     */
    private boolean committed = false;
    private TextView originalImgView;
    private TextView totalSizeView;

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.action_bar_title);
        title.setText(AppUtils.getString(R.string.photo_grid_activity));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stays disabled until a selection change leaves at least one selected path.
        commitButton = findViewById(R.id.commit);
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitSelection();
            }
        });

        findViewById(R.id.btn_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery at position 0 whenever anything is selected.
                if (SelectedPaths.paths.size() > 0) {
                    openGallery(0);
                }
            }
        });
        originalImgView = (TextView) findViewById(R.id.original_img);
        originalImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The original-size toggle only controls whether the total size line is filled.
                originalImgView.setSelected(!originalImgView.isSelected());
                updateTotalSize();
            }
        });
    }

    /**
     * Removes every path of this album from the shared list, including paths already selected when
     * the screen opened; paths from other albums stay.
     */
    private void clearUncommittedSelection() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                SelectedPaths.paths.remove(items.get(i).path);
            }
        }
    }

    private void updateTotalSize() {
        if (totalSizeView == null) {
            totalSizeView = (TextView) findViewById(R.id.total_size);
        }

        // The total shows only with the original toggle on; missing files add nothing, and a zero
        // total shows an empty line.
        if (!originalImgView.isSelected()) {
            totalSizeView.setText("");
            return;
        }
        long fileSize = 0;
        for (int i = 0; i < SelectedPaths.paths.size(); i++) {
            File file = new File(SelectedPaths.paths.get(i));
            if (file.exists()) {
                fileSize += file.length();
            }
        }
        if (fileSize > 0) {
            totalSizeView.setText(formatFileSize(fileSize));
        } else {
            totalSizeView.setText("");
        }
    }

    private void openGallery(int position) {
        List<String> path = new ArrayList<>();
        // In single-pick mode with one selection the gallery shows just that image; otherwise it
        // pages through the whole album, starting at the tapped position.
        if (maxCount == 1 && SelectedPaths.paths.size() == 1) {
            path.add(SelectedPaths.paths.get(0));
            AlbumImgGalleryActivity.LAUNCHER.launch(this, new GalleryData(0, path), SelectedPaths.paths, 1);
        } else {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    path.add(items.get(i).path);
                }
            }
            AlbumImgGalleryActivity.LAUNCHER.launch(this, new GalleryData(position, path), SelectedPaths.paths, maxCount);
        }
    }

    private void openGalleryAt(int position) {
        openGallery(position);
    }

    @Override
    public void initDelegate() {
        super.initDelegate();
        setContentView(R.layout.activity_photo_grid);
        initViews();
        Intent intent = getIntent();
        // An absent extra gives 0, which leaves canSelectMore false and makes every tap on an
        // unselected item show the limit toast.
        maxCount = intent.getIntExtra("max_count", 0);
        if (maxCount < 0) {
            maxCount = 9;
        }
        Serializable album = intent.getSerializableExtra("album");
        if (album instanceof Album) {
            items = loadItems((Album) album);
        } else {
            items = new ArrayList<>();
        }
        // Items already in the shared list are marked selected and numbered 0, 1, 2 in album
        // order, counting only this album's items.
        int selectedCount = 0;
        for (ImageItem item : items) {
            if (SelectedPaths.paths.contains(item.path)) {
                item.selected = true;
                item.index = selectedCount;
                selectedCount++;
            }
        }

        GridView grid = (GridView) findViewById(R.id.gv_image);
        // A transparent selector removes the default press highlight on cells.
        grid.setSelector(new ColorDrawable(0));
        adapter = new PhotoGridAdapter(items);
        adapter.canSelectMore = SelectedPaths.paths.size() < maxCount;
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGalleryAt(position);
            }
        });
        adapter.setOnItemCheckListener(new PhotoGridAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(ImageItem item) {
                toggleSelection(item);
            }
        });
        // Must come after the adapter and commitButton are set up, because onAlbumImgGalleryResult
        // uses both.
        EventBus.getDefault().register(this);
    }

    public void commitSelection() {
        // Setting committed before finish keeps onDestroy from removing the selection.
        committed = true;
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(topic = "AlbumImgGalleryResult")
    public void onAlbumImgGalleryResult(AlbumImgGalleryActivity.SelectionResult result) {
        // The gallery's list replaces the shared selection wholesale, including paths from other
        // albums.
        SelectedPaths.paths.clear();
        if (!CollectionUtils.isEmpty(result.getImgList())) {
            SelectedPaths.paths.addAll(result.getImgList());
        }
        // A confirmed gallery result commits at once. Otherwise each item's flag and index are
        // rebuilt from its place in the new list, e.g. list [b, a] gives a index 1 and b index 0.
        if (result.getSelected()) {
            commitSelection();
        } else {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    ImageItem item = items.get(i);
                    int index = SelectedPaths.paths.indexOf(item.path);
                    if (index >= 0) {
                        item.selected = true;
                        item.index = index;
                    } else {
                        item.selected = false;
                    }
                }
            }
            commitButton.setEnabled(SelectedPaths.paths.size() > 0);
            adapter.canSelectMore = SelectedPaths.paths.size() < maxCount;
            refreshUi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!committed) {
            clearUncommittedSelection();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    /**
     * Uses 1024-based units with one decimal, e.g. 1536 becomes 1.5KB and 1048576 becomes 1.0MB;
     * the default locale may print a comma as the decimal separator.
     */
    private static String formatFileSize(long size) {
        if (size < 0) {
            return "shouldn't be less than zero!";
        } else if (size < 1024) {
            return String.format(Locale.getDefault(), "%.1fB", (double) size);
        } else if (size < 1048576) {
            return String.format(Locale.getDefault(), "%.1fKB", (double) size / 1024);
        } else if (size < 1073741824) {
            return String.format(Locale.getDefault(), "%.1fMB", (double) size / 1048576);
        } else {
            return String.format(Locale.getDefault(), "%.1fGB", (double) size / 1073741824);
        }
    }

    private void toggleSelection(ImageItem item) {
        String path = item.path;
        // Refuses when the list is at or above the limit, except for an already selected item when
        // the list is exactly full, so deselecting stays possible. For example, with maxCount 3
        // and 3 paths, tapping an unselected item shows the toast and tapping a selected one
        // deselects it.
        if ((SelectedPaths.paths.size() >= maxCount && !(SelectedPaths.paths.size() == maxCount && item.selected))) {
            String content = String.format(getResources().getString(R.string.maxselected_img_tip), maxCount);
            ToastUtils.showToast(this, content);
        } else {
            item.selected = !item.selected;
            if (item.selected) {
                if (!SelectedPaths.paths.contains(path)) {
                    SelectedPaths.paths.add(path);
                }
                // A newly selected item is numbered by its place at the end of the shared list.
                item.index = SelectedPaths.paths.size() - 1;
            } else {
                // Closes the gap in numbering, e.g. with indices 0, 1, 2 and 1 removed, the last
                // becomes 1; only this album's items are renumbered.
                for (ImageItem next : items) {
                    if (next.index > item.index) {
                        next.index--;
                    }
                }
                SelectedPaths.paths.remove(path);
            }
        }
        commitButton.setEnabled(SelectedPaths.paths.size() > 0);
        adapter.canSelectMore = SelectedPaths.paths.size() < maxCount;
        refreshUi();
        updateTotalSize();
    }

    private void refreshUi() {
        adapter.notifyDataSetChanged();
        updateTotalSize();
    }

    /**
     * Returns the album's items as they are once loaded is set. On the first call it removes items
     * whose files no longer exist from album.items in place, sets count to match, and marks the
     * album loaded.
     */
    public List<ImageItem> loadItems(Album album) {
        if (album.loaded) {
            return album.items;
        }
        boolean hasInvalidImg = false;
        if (!CollectionUtils.isEmpty(album.items)) {
            Iterator<ImageItem> iterator = album.items.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next().path;
                if (!new File(path).exists()) {
                    iterator.remove();
                    hasInvalidImg = true;
                }
            }
            album.count = album.items.size();
        } else {
            album.count = 0;
        }
        album.loaded = true;
        if (hasInvalidImg) {
            // Posted on greenrobot's default EventBus, a different bus from the one this activity
            // registers with.
            org.greenrobot.eventbus.EventBus.getDefault().post(new AlbumUpdateEvent(album));
        }
        return album.items;
    }
}
