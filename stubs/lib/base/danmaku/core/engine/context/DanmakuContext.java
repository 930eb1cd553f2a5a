package lib.base.danmaku.core.engine.context;

/**
 * Stand-in for the danmaku engine's context (the maker's library, which can't be had): the window
 * config that sizes each danmaku item (text size and vertical padding in pixels, item width).
 */
public class DanmakuContext {
    private static final WindowConfig windowConfig = new WindowConfig();

    public static WindowConfig getWindowConfig() {
        return windowConfig;
    }

    /** The sizes danmaku items are laid out with. */
    public static class WindowConfig {
        private float textSize = 32f;
        private int verticalPadding = 6;
        private int itemWidth = 480;

        public float getTextSize() {
            return textSize;
        }

        public int getVerticalPadding() {
            return verticalPadding;
        }

        public int getItemWidth() {
            return itemWidth;
        }
    }
}
