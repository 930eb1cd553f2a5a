/*
 * Replaces a message with an instance of the SuperMessage subclass registered for its type key.
 * The key comes from an optional resolver set on the builder, or otherwise from the message's type
 * field. The registered class is created reflectively and parses the original. Unknown or empty
 * keys, and any exception, leave the input as the result.
 */
package app.message;

import android.text.TextUtils;

import com.tencent.wg.im.message.entity.SuperMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageConverter {
    /**
     * Ordered copy of the builder's entries. Registering a category again in the builder replaces
     * its earlier entry.
     */
    protected final Map<String, MessageEntry> converters = new LinkedHashMap<String, MessageEntry>();
    private MessageTypeResolver typeResolver;

    protected MessageConverter(Map<String, MessageEntry> converters) {
        if (converters != null && !converters.isEmpty()) {
            this.converters.putAll(converters);
        }
    }

    public SuperMessage convert(SuperMessage message) {
        try {
            String type;
            if (typeResolver != null) {
                type = typeResolver.resolveType(message);
            } else {
                // Registration keys must match the string form of the type field.
                type = message.type + "";
            }

            if (TextUtils.isEmpty(type)) {
                return message;
            }
            if (!this.converters.containsKey(type)) {
                return message;
            }
            MessageEntry entry = this.converters.get(type);
            if (entry == null) {
                // Unlike the unknown-key case, a key registered with a null entry produces null,
                // not the input.
                return null;
            }
            // The class needs an accessible no-arg constructor. A failure here or in parse is
            // caught, and the original is returned.
            SuperMessage ins = entry.getMessageClass().newInstance();
            ins.parse(message);
            return ins;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    public static class MessageConverterBuilder {
        protected final Map<String, MessageEntry> converters = new LinkedHashMap<String, MessageEntry>();
        private MessageTypeResolver typeResolver;

        public MessageConverterBuilder register(String category, MessageEntry entry) {
            this.converters.put(category, entry);
            return this;
        }

        public MessageConverterBuilder registerClass(String category, Class<? extends SuperMessage> messageClass) {
            register(category, new MessageEntry(category, messageClass));
            return this;
        }

        public MessageConverterBuilder setTypeResolver(MessageTypeResolver typeResolver) {
            this.typeResolver = typeResolver;
            return this;
        }

        public MessageConverter build() {
            MessageConverter converter = new MessageConverter(converters);
            converter.typeResolver = typeResolver;
            return converter;
        }
    }

    public interface MessageTypeResolver {

        String resolveType(SuperMessage message);
    }
}
