/*
 * Re-exposes the profile pages' string resource ids as static fields, each holding the R.string id
 * of the same name.
 */
package com.tencent.wegame.individual;

/** The strings of the profile pages, by name. */
public final class StringIds {
    /**
     * The values are ids; the text comes from getString.
     */
    public static final int c_f_list_view_controller = R.string.c_f_list_view_controller;
    public static final int c_f_list_view_controller_1 = R.string.c_f_list_view_controller_1;
    public static final int l_o_l_list_view_controller = R.string.l_o_l_list_view_controller;
    public static final int load_more = R.string.load_more;
    public static final int lol_name = R.string.lol_name;
    public static final int modify_role_failed = R.string.modify_role_failed;
    public static final int show_role_info = R.string.show_role_info;
}
