package com.tencent.wegame.publish;

/** The publish page's dimensions, as its presenters name them. */
public final class PublishDimenRes {
    public static final int vote_option_space = R.dimen.vote_option_space;

    private PublishDimenRes() {
    }
}
