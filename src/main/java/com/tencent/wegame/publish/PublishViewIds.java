package com.tencent.wegame.publish;

/** The publish page's views, as its presenters name them. */
public final class PublishViewIds {
    public static final int vote_title = R.id.vote_title;
    public static final int last_time = R.id.last_time;
    public static final int vote_options_layout = R.id.vote_options_layout;
    public static final int edit_text = R.id.edit_text;

    private PublishViewIds() {
    }
}
