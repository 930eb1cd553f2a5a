/*
 * Maps a contact to a more specific FenmeDex subclass chosen by its type string. A type key is
 * resolved for the contact and looked up in the entries registered through
 * ContactConverterBuilder. The matching class is then created reflectively and fills itself from
 * the original through parse. Any miss or failure hands back the input unchanged, so callers get
 * either the converted copy or the contact they passed in.
 */
package app.contact;

import android.text.TextUtils;

import com.tencent.wg.im.contact.entity.FenmeDex;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContactConverter {
    /**
     * Insertion-ordered copy of the builder's registrations, so later changes to the builder do
     * not reach an already built converter.
     */
    protected final Map<String, ContactEntry> converters = new LinkedHashMap<>();
    private ContactTypeResolver typeResolver;

    protected ContactConverter(Map<String, ContactEntry> converters) {
        if (converters != null && !converters.isEmpty()) {
            this.converters.putAll(converters);
        }
    }

    public FenmeDex convert(FenmeDex contact) {
        try {
            String type;
            if (typeResolver != null) {
                type = typeResolver.resolveType(contact);
            } else {
                // Without a resolver, the key is the string form of the contact's type, made by
                // concatenation.
                type = contact.getType() + "";
            }
            if (TextUtils.isEmpty(type)) {
                return contact;
            }

            if (!this.converters.containsKey(type)) {
                return contact;
            }
            ContactEntry entry = this.converters.get(type);

            if (entry == null) {
                return contact;
            }
            // Needs an accessible no-arg constructor. A failure here or in parse falls to the
            // catch below, and the original is returned.
            FenmeDex ins = entry.getContactClass().newInstance();
            ins.parse(contact);
            return ins;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contact;
    }

    public static class ContactConverterBuilder {
        protected final Map<String, ContactEntry> converters = new LinkedHashMap<>();
        private ContactTypeResolver typeResolver;

        public ContactConverterBuilder register(String category, ContactEntry entry) {
            this.converters.put(category, entry);
            return this;
        }

        public ContactConverterBuilder registerClass(String category, Class<? extends FenmeDex> contactClass) {
            register(category, new ContactEntry(category, contactClass));
            return this;
        }

        public ContactConverter build() {
            ContactConverter converter = new ContactConverter(converters);
            converter.typeResolver = typeResolver;
            return converter;
        }
    }

    public interface ContactTypeResolver {

        String resolveType(FenmeDex contact);
    }
}
