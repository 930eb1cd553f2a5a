/*
 * serialize and deserialize go through Java object streams, and any failure there is turned into
 * an IllegalArgumentException. The Parcelable pair writes through a Parcel taken from
 * Parcel.obtain, which is recycled in finally whether or not reading or writing throws.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns Serializable and Parcelable values into bytes for BLOB columns, and back. Null stays null.
 */
public class ObjectSerializer {
    public static byte[] serialize(Serializable value) {
        if (value == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream's buffered data into the byte stream before
            // toByteArray reads it.
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot serialize " + value.getClass().getName(), e);
        }
    }

    public static Serializable deserialize(byte[] data) {
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot deserialize", e);
        }
    }

    public static byte[] marshallParcelable(Parcelable value) {
        if (value == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable stores the class name along with the data, so unmarshallParcelable
            // needs a loader that can find that class.
            parcel.writeParcelable(value, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static Parcelable unmarshallParcelable(byte[] data, ClassLoader loader) {
        if (data == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end of the data, so it must be rewound to
            // 0 before reading.
            parcel.setDataPosition(0);
            return parcel.readParcelable(loader);
        } finally {
            parcel.recycle();
        }
    }
}
