/*
 * Model loader for GlideUrl that hands out ApmStreamLoader fetchers. Each factory owns one
 * 500-entry ModelCache shared by every loader it builds. buildLoadData looks the model up in that
 * cache, stores it on a miss, and pairs the resulting url with a new fetcher using the request's
 * TIMEOUT option.
 */
package com.tencent.privaza.imageloader.apmglide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.InputStream;

public class ApmUrlLoader extends HttpGlideUrlLoader {

    private final ModelCache<GlideUrl, GlideUrl> urlCache;

    public static class ApmUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Created once per factory instance, so all loaders from one factory share the same cache.
         */
        private final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
            return new ApmUrlLoader(cache);
        }

        @Override
        public void teardown() {
        }
    }

    public ApmUrlLoader(ModelCache<GlideUrl, GlideUrl> concreteCache) {
        urlCache = concreteCache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl url = model;
        if (urlCache != null) {
            // Width and height are fixed at 0, so the cache key ignores the requested size, and an
            // equal GlideUrl returns the first instance stored.
            url = urlCache.get(model, 0, 0);
            if (url == null) {
                urlCache.put(model, 0, 0, model);
                url = model;
            }
        }

        int timeoutMs = options.get(TIMEOUT);
        // The same url object serves as the LoadData key and as the fetch target.
        return new ModelLoader.LoadData<>(url, new ApmStreamLoader(url, timeoutMs));
    }
}
