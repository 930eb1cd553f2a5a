/*
 * Pairs the RoundedImageView attribute array with index constants for reading a styled-attribute
 * result. Each constant is the position of its attribute in the array, so code can read a value by
 * name instead of by position.
 */
package app.ui.image;

public final class RoundedImageViewAttrs {
    /**
     * The only framework attribute; the rest come from R.attr.
     */
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 1;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 3;
    public static final int RoundedImageView_mutate_background = 4;
    public static final int RoundedImageView_only_round_bottom = 5;
    public static final int RoundedImageView_only_round_top = 6;
    public static final int RoundedImageView_oval = 7;
    /**
     * The riv_ names sit apart from similar unprefixed ones above, such as border_color at 1 and
     * riv_border_color at 8, and each has its own slot.
     */
    public static final int RoundedImageView_riv_border_color = 8;
    public static final int RoundedImageView_riv_border_width = 9;
    public static final int RoundedImageView_riv_corner_radius = 10;
    public static final int RoundedImageView_riv_corner_radius_bottom_left = 11;
    public static final int RoundedImageView_riv_corner_radius_bottom_right = 12;
    public static final int RoundedImageView_riv_corner_radius_top_left = 13;
    public static final int RoundedImageView_riv_corner_radius_top_right = 14;
    public static final int RoundedImageView_riv_mutate_background = 15;
    public static final int RoundedImageView_riv_oval = 16;
    public static final int RoundedImageView_riv_tile_mode = 17;
    public static final int RoundedImageView_riv_tile_mode_x = 18;
    public static final int RoundedImageView_riv_tile_mode_y = 19;
    /**
     * Order matters: entry i must be the attribute whose constant equals i, so index 10 is
     * R.attr.riv_corner_radius. Adding or moving an attribute means renumbering the constants
     * together with this array.
     */
    public static final int[] RoundedImageView = {
            android.R.attr.scaleType, R.attr.border_color, R.attr.border_width, R.attr.corner_radius,
            R.attr.mutate_background, R.attr.only_round_bottom, R.attr.only_round_top,
            R.attr.oval, R.attr.riv_border_color, R.attr.riv_border_width, R.attr.riv_corner_radius,
            R.attr.riv_corner_radius_bottom_left, R.attr.riv_corner_radius_bottom_right,
            R.attr.riv_corner_radius_top_left, R.attr.riv_corner_radius_top_right,
            R.attr.riv_mutate_background, R.attr.riv_oval, R.attr.riv_tile_mode,
            R.attr.riv_tile_mode_x, R.attr.riv_tile_mode_y};
}
