package com.tencent.wegame.photogallery;

/**
 * The like and comment counts that a gallery shows under a post's images, and whether the user likes the post.
 */
public class CommentCounts {
    private final int likeCount;
    private final boolean liked;
    private final int commentCount;

    public CommentCounts(int likeCount, boolean liked, int commentCount) {
        this.likeCount = likeCount;
        this.liked = liked;
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
