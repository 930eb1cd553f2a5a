/*
 * Re-exposes the profile pages' dimension resource ids as static fields named after them. Each
 * field holds the R.dimen id of the same name, so other code reads them through this class.
 */
package com.tencent.wegame.individual;

/** The dimensions of the profile pages, by name. */
public final class DimenRes {
    /**
     * The fields hold ids, not pixel sizes; resolve them through Resources.
     */
    public static final int T3 = R.dimen.T3;
    public static final int T4 = R.dimen.T4;
    public static final int fade_height = R.dimen.fade_height;
    public static final int game_card_margin = R.dimen.game_card_margin;
    public static final int game_tab_height = R.dimen.game_tab_height;
    public static final int game_tab_margin = R.dimen.game_tab_margin;
    public static final int game_tab_margin_left = R.dimen.game_tab_margin_left;
    public static final int left_margin_popup = R.dimen.left_margin_popup;
    public static final int lol_card_height = R.dimen.lol_card_height;
    public static final int nowear_height = R.dimen.nowear_height;
    public static final int other_card_height = R.dimen.other_card_height;
}
