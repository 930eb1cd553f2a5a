package com.tencent.wegame.photopicker.base;

import java.util.ArrayList;

/**
 * The image paths picked so far, in picking order, shared by the album list, the grid and the
 * gallery preview.
 */
public final class SelectedPaths {
    public static final ArrayList<String> paths = new ArrayList<>();

    private SelectedPaths() {
    }

    public static void reset() {
        paths.clear();
    }
}
