/*
 * Glide module that leaves builder options alone and routes GlideUrl-to-stream loads through
 * ApmUrlLoader.
 */
package com.tencent.privaza.imageloader.apmglide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class APMGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace drops the loaders registered before for this model and data pair, so such loads
        // use this factory.
        registry.replace(GlideUrl.class, InputStream.class, new ApmUrlLoader.ApmUrlLoaderFactory());
    }

}
