package lib.base.danmaku.core.engine.model;

/**
 * Stand-in for the danmaku engine's item (the maker's library, which can't be had): one danmaku
 * being drawn, its UI config (the app's GeneralUIConfig) and the flag that has its cached drawing
 * redrawn once a late image arrives.
 */
public class DanmakuItem {
    private final Object config;
    private boolean drawCacheDirty;

    public DanmakuItem(Object config) {
        this.config = config;
    }

    public Object getConfig() {
        return config;
    }

    public void setDrawCacheDirty(boolean dirty) {
        drawCacheDirty = dirty;
    }
}
