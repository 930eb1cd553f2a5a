package com.tencent.wegame.comment;

/**
 * The outcome of the comment editor, posted on the event bus: whether the post succeeded, whether
 * it was a comment (type 0) or a reply (type 1), and the server's response (or, on failure, a
 * response holding the text that was not sent).
 */
public class CommentEventMessage {
    public final boolean success;
    public final int type;
    public final Object data;

    public CommentEventMessage(boolean success, int type, Object data) {
        this.success = success;
        this.type = type;
        this.data = data;
    }
}
