/*
 * Contract for a converter: readFromCursor fetches the raw column value, fromColumnValue builds
 * the field value from it, and toColumnValue reverses that step.
 */
package app.db.converter;

import android.database.Cursor;

public interface TypeConverter<FieldType, ColumnType> {
    ColumnType readFromCursor(Cursor c, int index);
    FieldType fromColumnValue(ColumnType data, ClassLoader loader);
    ColumnType toColumnValue(FieldType data);
    String getSqlType();
}
