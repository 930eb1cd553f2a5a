/*
 * Stores Serializable objects in BLOB columns as bytes from ObjectSerializer.serialize, and reads
 * them back through ObjectSerializer.deserialize.
 */
package app.db.converter;

import android.database.Cursor;

import java.io.Serializable;

import app.util.ObjectSerializer;

public class SerializableConverter implements TypeConverter<Serializable, byte[]> {
    @Override
    public byte[] toColumnValue(Serializable data) {
        return ObjectSerializer.serialize(data);
    }

    @Override
    public byte[] readFromCursor(Cursor c, int index) {
        return c.getBlob(index);
    }

    @Override
    public Serializable fromColumnValue(byte[] data, ClassLoader loader) {
        // The ClassLoader argument is not passed on, so deserialize receives only the bytes.
        return ObjectSerializer.deserialize(data);
    }

    @Override
    public String getSqlType() {
        return "BLOB";
    }
}
