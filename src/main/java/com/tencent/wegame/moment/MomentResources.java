/*
 * Exposes the moment module's styleable resources under their R.styleable names: each int[] is an
 * attribute array for obtainStyledAttributes, and each Name_attr int is the index of one attribute
 * inside the array Name, for the TypedArray getters. An index is only meaningful against its own
 * array; GameInfoTopBar_dividerColor read against the GradTextView array would fetch an unrelated
 * attribute.
 */
package com.tencent.wegame.moment;

/** The styleables of the moment views (attribute arrays and their indexes), by name. */
public final class MomentResources {
    /**
     * The array is the same object R.styleable holds, not a copy, so writing into it would change
     * it for every reader.
     */
    public static final int[] ArcImageView = R.styleable.ArcImageView;
    public static final int ArcImageView_arcHeight = R.styleable.ArcImageView_arcHeight;
    public static final int[] GameInfoTopBar = R.styleable.GameInfoTopBar;
    public static final int GameInfoTopBar_barTabPadding = R.styleable.GameInfoTopBar_barTabPadding;
    public static final int GameInfoTopBar_dividerColor = R.styleable.GameInfoTopBar_dividerColor;
    public static final int GameInfoTopBar_dividerPadding1 = R.styleable.GameInfoTopBar_dividerPadding1;
    public static final int GameInfoTopBar_enableDivider = R.styleable.GameInfoTopBar_enableDivider;
    public static final int GameInfoTopBar_enableExpand = R.styleable.GameInfoTopBar_enableExpand;
    public static final int GameInfoTopBar_indicatorColor = R.styleable.GameInfoTopBar_indicatorColor;
    public static final int GameInfoTopBar_indicatorOnTop = R.styleable.GameInfoTopBar_indicatorOnTop;
    public static final int GameInfoTopBar_textSelectSize = R.styleable.GameInfoTopBar_textSelectSize;
    public static final int GameInfoTopBar_textSelectedColor = R.styleable.GameInfoTopBar_textSelectedColor;
    public static final int GameInfoTopBar_textUnselectColor = R.styleable.GameInfoTopBar_textUnselectColor;
    public static final int GameInfoTopBar_textUnselectSize = R.styleable.GameInfoTopBar_textUnselectSize;
    public static final int GameInfoTopBar_underlineColor = R.styleable.GameInfoTopBar_underlineColor;
    /**
     * GradImageView's two indexes pick the begin and end image attributes out of this array.
     */
    public static final int[] GradImageView = R.styleable.GradImageView;
    public static final int GradImageView_beginImage = R.styleable.GradImageView_beginImage;
    public static final int GradImageView_endImage = R.styleable.GradImageView_endImage;
    public static final int[] GradTextView = R.styleable.GradTextView;
    public static final int GradTextView_beginColor = R.styleable.GradTextView_beginColor;
    public static final int GradTextView_endColor = R.styleable.GradTextView_endColor;
    /**
     * MomentTabLayout's indexes here cover only its two tab_end colours.
     */
    public static final int[] MomentTabLayout = R.styleable.MomentTabLayout;
    public static final int MomentTabLayout_tab_endSelectedTextColor = R.styleable.MomentTabLayout_tab_endSelectedTextColor;
    public static final int MomentTabLayout_tab_endTextColor = R.styleable.MomentTabLayout_tab_endTextColor;
    /**
     * SettingItemView has an array here but no index constants.
     */
    public static final int[] SettingItemView = R.styleable.SettingItemView;
    public static final int[] TabTextView = R.styleable.TabTextView;
    /**
     * Unselect_text_size and select_text_size differ in case; both names are as R.styleable spells
     * them.
     */
    public static final int TabTextView_Unselect_text_size = R.styleable.TabTextView_Unselect_text_size;
    public static final int TabTextView_select_text_size = R.styleable.TabTextView_select_text_size;
    public static final int TabTextView_text_change_color = R.styleable.TabTextView_text_change_color;
    public static final int TabTextView_text_origin_color = R.styleable.TabTextView_text_origin_color;
    public static final int TabTextView_title = R.styleable.TabTextView_title;
    /**
     * This class exposes no ZTabLayout array, so these two indexes are used against
     * R.styleable.ZTabLayout itself.
     */
    public static final int ZTabLayout_tabSelectedTextColor = R.styleable.ZTabLayout_tabSelectedTextColor;
    public static final int ZTabLayout_tab_textColor = R.styleable.ZTabLayout_tab_textColor;

    /**
     * Private: only constants live here.
     */
    private MomentResources() {
    }
}
