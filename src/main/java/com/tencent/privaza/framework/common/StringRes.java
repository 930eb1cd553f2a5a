package com.tencent.privaza.framework.common;

/**
 * String ids that the framework's pages, formatters and the scheme handler use, with the values the other string
 * tables give them.
 */
public final class StringRes {
    public static final int app_page_scheme = 2131689617;
    public static final int app_page_scheme_old = 2131689618;
    public static final int format_time_day = 2131690085;
    public static final int format_time_hour = 2131690086;
    public static final int format_time_min = 2131690087;
    public static final int language_en = 2131690469;
    public static final int language_es = 2131690470;
    public static final int language_hi_IN = 2131690471;
    public static final int language_in_ID = 2131690472;
    public static final int language_ko_KR = 2131690473;
    public static final int language_pt = 2131690474;
    public static final int language_ru_RU = 2131690475;
    public static final int language_vi_VN = 2131690476;
    public static final int language_zh_CN = 2131690477;
    public static final int language_zh_TW = 2131690478;
    public static final int page_helper_loading_hint = 2131690818;
    public static final int refresh = 2131690908;
    public static final int right_now_txt = 2131690951;
    public static final int w_g_jump_page_handler = 2131691328;
    public static final int w_g_page_helper = 2131691335;
    public static final int w_g_time_util = 2131691337;
    public static final int w_g_time_util_1 = 2131691338;
    public static final int w_g_time_util_2 = 2131691339;
    public static final int w_g_time_util_3 = 2131691340;
    public static final int w_g_time_util_4 = 2131691341;
}
