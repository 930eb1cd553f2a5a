package com.tencent.wegame.publish;

/** The publish page's layouts, as its presenters name them. */
public final class PublishLayoutRes {
    public static final int select_vote_option_item = R.layout.select_vote_option_item;

    private PublishLayoutRes() {
    }
}
