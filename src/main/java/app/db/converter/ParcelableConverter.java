/*
 * Stores Parcelable objects in BLOB columns as bytes from ObjectSerializer.marshallParcelable, and
 * rebuilds them from those bytes with unmarshallParcelable.
 */
package app.db.converter;

import android.database.Cursor;
import android.os.Parcelable;

import app.util.ObjectSerializer;

public class ParcelableConverter implements TypeConverter<Parcelable, byte[]> {

    @Override
    public byte[] toColumnValue(Parcelable data) {
        return ObjectSerializer.marshallParcelable(data);
    }

    @Override
    public byte[] readFromCursor(Cursor c, int index) {
        return c.getBlob(index);
    }

    @Override
    public Parcelable fromColumnValue(byte[] data, ClassLoader loader) {
        // Passes the caller's ClassLoader on to ObjectSerializer; this is the only converter in
        // the package that makes use of that argument.
        return ObjectSerializer.unmarshallParcelable(data, loader);
    }

    @Override
    public String getSqlType() {
        return "BLOB";
    }
}
