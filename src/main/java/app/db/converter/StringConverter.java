/*
 * Stores String fields in TEXT columns unchanged; TEXT is also the type ConverterRegistry reports
 * for classes that have no converter.
 */
package app.db.converter;

import android.database.Cursor;

public class StringConverter implements TypeConverter<String, String> {
    @Override
    public String readFromCursor(Cursor c, int index) {
        return c.getString(index);
    }

    @Override
    public String fromColumnValue(String data, ClassLoader loader) {
        return data;
    }

    @Override
    public String toColumnValue(String data) {
        return data;
    }

    @Override
    public String getSqlType() {
        return "TEXT";
    }
}
