package com.tencent.wegame.resources;

import com.gta.free.cheats.mod.R;

/** Mirrors the view ids the share dialog looks up, from R.id under the same names. */
public final class ResIds {
    public static final int btn_share_cancel = R.id.btn_share_cancel;
    public static final int dialog_title = R.id.dialog_title;
    public static final int root = R.id.root;
    public static final int share_action_ll = R.id.share_action_ll;
    public static final int share_channel_ll = R.id.share_channel_ll;
    public static final int share_img_layout = R.id.share_img_layout;
    public static final int share_layout = R.id.share_layout;
    public static final int share_opt_root = R.id.share_opt_root;
}
