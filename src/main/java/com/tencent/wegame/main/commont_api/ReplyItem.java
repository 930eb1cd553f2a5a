package com.tencent.wegame.main.commont_api;

import java.io.Serializable;

/**
 * A reply under a comment (CommentInfo.replies): who wrote it (nick, tgpid, authorTag when the
 * writer is the host), whom it answers (replyTo, replyToNick, replyToTag) and its text and image.
 */
public class ReplyItem implements Serializable {
    public String id;
    public String tgpid;
    public String nick;
    public String authorTag;
    public String replyTo;
    public String replyToNick;
    public String replyToTag;
    public String content;
    public ImageInfo image;
}
