package app.common.im.base.conversation.desc;

/**
 * The text a conversation list shows for a last message that has no text of its own.
 */
public class ConversationDesc {
    public static String getDefault() {
        return "[Message]";
    }
}
