package app.contact;

import com.tencent.wg.im.contact.entity.FenmeDex;

/**
 * Holds the FenmeDex subclass that convert instantiates. It needs an accessible no-arg
 * constructor.
 */
public class ContactEntry {
    private final Class<? extends FenmeDex> contactClass;

    public ContactEntry(String category, Class<? extends FenmeDex> contactClass) {
        this.contactClass = contactClass;
    }

    public Class<? extends FenmeDex> getContactClass() {
        return contactClass;
    }
}
