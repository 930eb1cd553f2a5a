package com.tencent.wegame.photopicker.base;

/**
 * Posted when an album's images changed (files found missing), so the album list shows the new
 * count and cover.
 */
public class AlbumUpdateEvent {
    public final Album album;

    public AlbumUpdateEvent(Album album) {
        this.album = album;
    }
}
