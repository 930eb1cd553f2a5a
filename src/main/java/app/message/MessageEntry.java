/*
 * Holds the SuperMessage subclass that MessageConverter creates for a category; the category
 * argument is not kept.
 */
package app.message;

import com.tencent.wg.im.message.entity.SuperMessage;

public class MessageEntry {
    private final Class<? extends SuperMessage> messageClass;

    public MessageEntry(String category, Class<? extends SuperMessage> messageClass) {
        this.messageClass = messageClass;
    }

    public Class<? extends SuperMessage> getMessageClass() {
        return messageClass;
    }
}
