package com.lib.danmaku.core.view.model;

/**
 * Stand-in for the danmaku library's view-side danmaku (the maker's library, which can't be had):
 * one danmaku on screen and the data (the app's list item) it shows.
 */
public class Danmaku {
    private final Object data;

    public Danmaku(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
