package uk.co.chrisjenx.calligraphy;

/**
 * Stand-in for the custom-font library's configuration (the library isn't served): it keeps the default font
 * path and the attribute that names a view's font.
 */
public class CalligraphyConfig {
    private static CalligraphyConfig defaultConfig = new Builder().build();

    private final String fontPath;
    private final int attrId;

    private CalligraphyConfig(Builder builder) {
        fontPath = builder.fontPath;
        attrId = builder.attrId;
    }

    public static void initDefault(CalligraphyConfig config) {
        defaultConfig = config;
    }

    public static class Builder {
        private String fontPath;
        private int attrId;

        public Builder setDefaultFontPath(String fontPath) {
            this.fontPath = fontPath;
            return this;
        }

        public Builder setFontAttrId(int attrId) {
            this.attrId = attrId;
            return this;
        }

        public CalligraphyConfig build() {
            return new CalligraphyConfig(this);
        }
    }
}
