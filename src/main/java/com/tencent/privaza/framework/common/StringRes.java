/*
 * Holds string resource ids as plain int constants that framework code reads by name instead of
 * through a generated R class. Each field is a static final int with a constant initializer, so
 * Java copies its value into every class that reads it at compile time. A changed value therefore
 * reaches those callers only when they are rebuilt.
 */
package com.tencent.privaza.framework.common;

/**
 * String ids that the framework's pages, formatters and the scheme handler use, with the values the resources
 * are pinned to (public.xml).
 */
public final class StringRes {
    /**
     * Each value must stay equal to the id the resource table pins to the same name; if they
     * differ, getString returns another string or throws Resources.NotFoundException.
     */
    public static final int app_page_scheme = 0x7f0f0091;
    public static final int app_page_scheme_old = 0x7f0f0092;
    public static final int format_time_day = 0x7f0f0265;
    public static final int format_time_hour = 0x7f0f0266;
    public static final int format_time_min = 0x7f0f0267;
    public static final int language_en = 0x7f0f03e5;
    public static final int language_es = 0x7f0f03e6;
    public static final int language_hi_IN = 0x7f0f03e7;
    public static final int language_in_ID = 0x7f0f03e8;
    public static final int language_ko_KR = 0x7f0f03e9;
    public static final int language_pt = 0x7f0f03ea;
    public static final int language_ru_RU = 0x7f0f03eb;
    public static final int language_vi_VN = 0x7f0f03ec;
    public static final int language_zh_CN = 0x7f0f03ed;
    public static final int language_zh_TW = 0x7f0f03ee;
    public static final int page_helper_loading_hint = 0x7f0f0542;
    public static final int refresh = 0x7f0f059c;
    public static final int right_now_txt = 0x7f0f05c7;
    public static final int w_g_jump_page_handler = 0x7f0f0740;
    public static final int w_g_page_helper = 0x7f0f0747;
    public static final int w_g_time_util = 0x7f0f0749;
    public static final int w_g_time_util_1 = 0x7f0f074a;
    public static final int w_g_time_util_2 = 0x7f0f074b;
    public static final int w_g_time_util_3 = 0x7f0f074c;
    public static final int w_g_time_util_4 = 0x7f0f074d;
}
