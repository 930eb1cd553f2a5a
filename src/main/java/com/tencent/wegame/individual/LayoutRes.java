/*
 * Re-exposes the profile pages' layout resource ids as static fields. Each holds the R.layout id
 * of the same name, so screens, dialogs and list rows can name their layouts through this one
 * class.
 */
package com.tencent.wegame.individual;

/** The layouts of the profile pages, by name. */
public final class LayoutRes {
    /**
     * Each field's name matches its layout's name exactly, so renaming or removing a layout file
     * means changing its field here too, or this class stops compiling.
     */
    public static final int activity_fans = R.layout.activity_fans;
    public static final int activity_gamerole_manager = R.layout.activity_gamerole_manager;
    public static final int dialog_rule = R.layout.dialog_rule;
    public static final int dialog_user_info = R.layout.dialog_user_info;
    public static final int fragment_usercenter = R.layout.fragment_usercenter;
    public static final int item_fans_list = R.layout.item_fans_list;
    public static final int item_game_character = R.layout.item_game_character;
    public static final int item_game_list = R.layout.item_game_list;
    public static final int item_rolecard_banner = R.layout.item_rolecard_banner;
    public static final int layout_push_switch_system_setting = R.layout.layout_push_switch_system_setting;
    public static final int layout_role_list = R.layout.layout_role_list;
    public static final int layout_tag_view = R.layout.layout_tag_view;
    public static final int layout_user_center_header = R.layout.layout_user_center_header;
    public static final int listitem_push_switch_management = R.layout.listitem_push_switch_management;
    public static final int tab_text = R.layout.tab_text;
    public static final int title_empty = R.layout.title_empty;
    public static final int title_game_tab = R.layout.title_game_tab;
}
