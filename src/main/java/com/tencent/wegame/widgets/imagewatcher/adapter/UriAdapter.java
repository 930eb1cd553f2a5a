/*
 * Serves URIs by position from a list held as given.
 */
package com.tencent.wegame.widgets.imagewatcher.adapter;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The watcher's pages: one image URI each, in order.
 */
public class UriAdapter {

    private final List<Uri> uris;

    public UriAdapter(List<Uri> uris) {
        // A null list becomes empty.
        this.uris = uris == null ? new ArrayList<Uri>() : uris;
    }

    public int getCount() {
        return uris.size();
    }

    public Uri getUri(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < uris.size() ? uris.get(position) : null;
    }
}
