/*
 * A full-screen activity that pages through a list of image URLs. putGalleryExtras stores
 * data.copy() in the static pageDataCache under a random UUID key, and the intent carries only
 * that key and a serializable top-view inflater. showGalleryData runs at creation and on every new
 * intent: it takes the entry out of the cache, refreshes the pager, jumps to the current index and
 * updates the "n/total" label, or finishes if the entry is missing. The pager adapter loads each
 * page with ImageLoader. A single tap on a loaded image closes the gallery. Protected hooks let
 * subclasses change the layout, header, footer and page handling.
 */
package com.tencent.wegame.photogallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.wegame.core.appbase.PresenterActivity;
import com.tencent.wegame.core.utils.CollectionUtils;
import com.tencent.privaza.framework.common.imageloader.ImageLoader;
import com.tencent.wegame.photogallery.topview.DefaultTopViewInflater;
import com.tencent.wegame.photogallery.topview.TopViewInflater;
import com.tencent.privaza.photogallery.PhotoGalleryDrawableIds;

import app.log2.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ImageGalleryActivity extends PresenterActivity {

    /**
     * Shared by every instance in the process. Entries are removed when shown and again in
     * onDestroy, so a key whose entry is gone makes the activity finish.
     */
    public static Map<String, GalleryData> pageDataCache = new HashMap<String, GalleryData>();

    /**
     * currentIndex in this object is updated whenever the label changes, so it tracks the visible
     * page.
     */
    protected GalleryData galleryData;

    private ImageTouchViewPager galleryPager;

    private ImageGalleryActivity.GalleryPagerAdapter pagerAdapter;

    private TextView indexView;

    private ViewGroup headerView;
    private ViewGroup footerView;

    /**
     * Hook run first in each showGalleryData call, before the cached data is read.
     */
    protected void onBeforeShowData() {

    }

    /**
     * The order matters: the layout must be set before initViews finds its views, and initViews
     * must create the pager and adapter before showGalleryData uses them.
     */
    @Override
    protected void initDelegate() {
        super.initDelegate();
        setContentView(getLayoutId());

        initViews();
        showGalleryData(false);
    }

    /**
     * Returns "" when there is no data or the index is past the end. For example, with 3 URLs and
     * index 3 the result is "".
     */
    protected String getCurrentImageUrl() {
        if(galleryData == null) {
            return "";
        }

        if(!CollectionUtils.isEmpty(galleryData.imageUrls) && galleryData.imageUrls.size() > galleryData.currentIndex) {
            return galleryData.imageUrls.get(galleryData.currentIndex);
        }

        return "";
    }

    protected int getLayoutId() {
        return GalleryLayouts.activity_image_gallery;
    }

    /**
     * 初始化view视图相关
     */
    protected void initViews() {

        galleryPager = (ImageTouchViewPager) findViewById(GalleryIds.gallery);
        pagerAdapter = new ImageGalleryActivity.GalleryPagerAdapter(this);
        galleryPager.setAdapter(pagerAdapter);
        // Each selection both moves the label and notifies the onPageChanged hook.
        galleryPager.setOnPageSelectedListener(new ImageTouchViewPager.PageSelectedListener() {

            @Override
            public void onPageSelected(int index) {
                updateIndexText(index);
                onPageChanged(index);
            }
        });

        // Either container may be absent from a subclass layout; showGalleryData checks both for
        // null.
        headerView = (ViewGroup) findViewById(GalleryIds.header);
        footerView = (ViewGroup) findViewById(GalleryIds.footer);
    }

    protected void closeGallery() {
        finish();
    }

    protected void addHeaderView(ViewGroup headerView) {
        // putGalleryExtras always sets this extra, using DefaultTopViewInflater when none is
        // given. Any other value adds nothing.
        Serializable obj = getIntent().getSerializableExtra("IMAGE_GALLERY_VIEW_TOP_KEY");
        if (obj instanceof TopViewInflater) {
            ((TopViewInflater) obj).inflate3(headerView);
        }
    }

    protected void addFooterView(ViewGroup footerView) {

    }

    protected void onPageChanged(int index) {

    }


    protected void setCurrentPage(int index) {
        galleryPager.setCurrentItem(index);
    }

    /**
     * 更新页面顶部的图片序号
     * @param index 当前图片的下标
     */
    protected void updateIndexText(int index) {
        if(galleryData == null) {
            return;
        }
        // Writing the index back keeps getCurrentImageUrl in step with the page shown.
        galleryData.currentIndex = index;

        // The label is 1-based; for example, index 0 of 5 images shows "1/5".
        int current = index + 1;
        int count = galleryData.imageUrls.size();
        // Looked up once and reused. If the layout has no such view the label is silently skipped.
        if(indexView == null) {
            indexView = (TextView) findViewById(GalleryIds.img_gallery_focus);
        }
        if(indexView != null) {
            indexView.setText(String.format("%d/%d", current, count));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reads the latest intent, so after reuse only the newest key is removed. Removing a key
        // already taken out by showGalleryData does nothing.
        String fromPageKey = getIntent().getStringExtra("IMAGE_GALLERY_FROM_PAGEKEY");
        if(!TextUtils.isEmpty(fromPageKey)){
            pageDataCache.remove(fromPageKey);
        }
    }

    /**
     * Activity的生命周期方法，注：这里是通过activity复用的方式进行的
     * @param intent 新的intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, showGalleryData would read the old key, whose entry is already
        // removed, and the activity would finish.
        setIntent(intent);
        showGalleryData(true);
    }

    /**
     * Activity的入口方法
     * @param context 上下文
     * @param data 数据，具体包括图片的地址集合；和当前的索引下标
     */
    public static void start(Context context, GalleryData data) {
        // A null context is ignored and nothing is started.
        if(context == null) {
            return;
        }

        Intent intent = new Intent(context, ImageGalleryActivity.class);
        putGalleryExtras(context, intent, data, null);
        context.startActivity(intent);
    }

    /**
     * data must not be null, since copy is called on it. The inflater travels as a Serializable
     * extra. FLAG_ACTIVITY_NEW_TASK is added because Android requires it when starting an activity
     * from a context that is not an Activity.
     */
    public static void putGalleryExtras(Context context, Intent intent, GalleryData data, TopViewInflater topViewInflater) {
        String key = UUID.randomUUID().toString();
        intent.putExtra("IMAGE_GALLERY_FROM_PAGEKEY", key);
        pageDataCache.put(key, data.copy());

        if(topViewInflater != null) {
            intent.putExtra("IMAGE_GALLERY_VIEW_TOP_KEY", topViewInflater);
        } else {
            intent.putExtra("IMAGE_GALLERY_VIEW_TOP_KEY", new DefaultTopViewInflater());
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    protected void showGalleryData(boolean newIntent) {
        onBeforeShowData();

        // 处理数据相关
        GalleryData data = null;
        String key = getIntent().getStringExtra("IMAGE_GALLERY_FROM_PAGEKEY");
        data = pageDataCache.get(key);
        // Removing right away makes each key usable for one showing. A missing key gives null from
        // the map and leads to finish.
        pageDataCache.remove(key);


        if (data == null) {
            Logger.error("ImageGalleryActivity", "showGalleryData getImgGalleryData == null");
            finish();
            return;
        }
        this.galleryData = data;


        // 处理views
        pagerAdapter.notifyDataSetChanged();
        galleryPager.setCurrentItem(galleryData.currentIndex);

        // Only an empty header is filled, so repeated new intents don't add a second copy.
        if (headerView != null && headerView.getChildCount() == 0) {
            addHeaderView(headerView);
        }

        if (footerView != null && footerView.getChildCount() == 0) {
            addFooterView(footerView);
        }

        // Sets the label for the starting page directly instead of relying on a selection
        // callback.
        updateIndexText(galleryData.currentIndex);
    }

    protected void refreshAdapter() {
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 调用ImageLoader加载资源相关
     */
    private class GalleryPagerAdapter extends PagerAdapter {

        private Context context;

        public GalleryPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object != null && object.equals(view.getTag());
        }

        @Override
        public int getCount() {
            // Returns 0 before data arrives, so the pager creates no pages until showGalleryData
            // has set galleryData.
            return galleryData == null ? 0 : galleryData.imageUrls.size();
        }

        /**
         * 加载视图相关，并在加载完成后调用showImage方法赋值完成ImageViewTouch的赋值；
         * 视图parent的child使用ImageViewTouch（集成手势功能的View）
         */
        @Override
        public Object instantiateItem(ViewGroup parent, final int position) {

            LayoutInflater.from(context).inflate(GalleryLayouts.layout_image_gallery_item, parent);
            final String url = galleryData.imageUrls.get(position);
            // inflate 到 parent 后返回的是 parent，新加入的条目是最后一个子 View
            final View itemView = parent.getChildAt(parent.getChildCount() - 1);
            // The tag must equal the object returned below, or isViewFromObject and destroyItem
            // would not find this view.
            itemView.setTag(url+position);

            // Used only as the error drawable, shown when loading fails.
            Drawable loadingImage = getResources().getDrawable(PhotoGalleryDrawableIds.dark_empty_icon);
            ImageView draweeView = (ImageView) itemView.findViewById(GalleryIds.img);
            ImageLoader
                    .of(context)
                    .load(url)
                    .error(loadingImage)
                    .dontAnimate()
                    .addListener(new ImageLoader.LoadCallback<String, Drawable>() {

                        @Override
                        public void onResourceReady(Drawable resource, String model) {
                            // The progress view is hidden on both outcomes; an error also shows
                            // the download-failure hint.
                            itemView.findViewById(GalleryIds.progress).setVisibility(View.GONE);
                            showImage(url, resource, itemView, position);
                        }

                        @Override
                        public void onError(Exception e, String model) {
                            itemView.findViewById(GalleryIds.progress).setVisibility(View.GONE);

                            itemView.findViewById(GalleryIds.download_fail_hint).setVisibility(View.VISIBLE);
                        }
                    })
                    .into(draweeView);

            return url+position;
        }

        @Override
        public void destroyItem(ViewGroup parent, int position, Object object) {
            // Removes only the first child whose tag matches the page key.
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (isViewFromObject(child, object)) {
                    parent.removeView(child);
                    break;
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // which is how a new intent's data replaces the old pages.
            return POSITION_NONE;
        }
    }

    /**
     * Does nothing while the activity is finishing. A null drawable leaves the image without the
     * tap-to-close listener.
     */
    private void showImage(String url, Drawable loadedImage, View contentView, int index) {

        if (isFinishing()) {
            return;
        }

        final ImageViewTouch imgView = (ImageViewTouch) contentView.findViewById(GalleryIds.img);
        contentView.findViewById(GalleryIds.progress).setVisibility(View.GONE);
        if(loadedImage == null) {
            Logger.warn("ImageGalleryActivity", "showImg Bitmap loadedImage is null");
            return;
        }

        imgView.setSingleTapListener(new ImageViewTouch.SingleTapListener() {
            @Override
            public void onSingleTap() {
                closeGallery();
            }
        });
    }


}
