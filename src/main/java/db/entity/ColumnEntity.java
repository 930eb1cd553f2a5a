/*
 * Maps one field of an entity class to a database column through reflection. The constructor picks
 * a type converter from the field's declared type, reads the Column annotation and derives the
 * column name from it. readFromCursor moves a cursor value into the field through that converter,
 * and getDbValue goes the other way when writing. Nullability and uniqueness are read lazily from
 * the annotation and cached in the flag pairs below.
 */
package db.entity;

import android.database.Cursor;
import android.text.TextUtils;

import app.db.annotation.Column;
import app.db.converter.ConverterRegistry;
import app.db.converter.TypeConverter;

import app.log2.Logger;

import java.lang.reflect.Field;

/**
 * 对一个Model类型的某个成员属性的访问类
 */
public class ColumnEntity<EntityType> {

    /** 字段数据库列名称 */
    protected final String columnName;

    /** 字段对应的JavaField */
    protected final Field field;

    /** 该字段对应的类型转换器 */
    protected final TypeConverter columnType;

    /** 该字段对应的Column注解 */
    private Column anno;

    /**
     * Set on the first isNullable call so the annotation is consulted only once.
     */
    private boolean nullableResolved = false;

    private boolean nullable;

    private boolean uniqueResolved = false;

    private boolean unique;

    public ColumnEntity(Class<EntityType> entityType, Field field) {
        this.field = field;
        this.columnType = ConverterRegistry.getConverter(field.getType());
        anno = field.getAnnotation(Column.class);

        // Runs after anno is assigned because the name is taken from the annotation; a subclass
        // override runs here, before that subclass's own constructor body.
        this.columnName = resolveColumnName(field);
    }

    public static boolean hasColumnAnnotation(Field field) {
        return field.getAnnotation(Column.class) != null;
    }

    /**
     * Chooses the converter from the value's runtime class rather than from a field type; a null
     * value, or a type with no registered converter, is returned unchanged.
     */
    public static Object toDbValue(Object value) {

        if (value != null) {
            TypeConverter converter = ConverterRegistry.getConverter(value.getClass());
            if (converter != null) {
                value = converter.toColumnValue(value);
            }
        }
        return value;
    }

    public String getColumnName() {
        return columnName;
    }

    public Field getField() {
        return field;
    }

    public void readFromCursor(EntityType entity, Cursor cursor, int columnIndex, ClassLoader loader) {
        Object value;
        if (columnType != null) {
            value = columnType.readFromCursor(cursor, columnIndex);
            value = columnType.fromColumnValue(value, loader);
        } else {
            // With no converter the column is read as text, so the field must accept a String.
            value = cursor.getString(columnIndex);
        }

        try {
            field.setAccessible(true);
            field.set(entity, value);
        } catch (Throwable e) {
            // A failure to set the field is logged and swallowed, leaving the field unchanged.
            Logger.error(ColumnEntity.class.getSimpleName(), e.getMessage(), e);
        }
    }

    public Object getValue(EntityType entity) {
        Object value = null;
        try {
            if (entity != null) {
                field.setAccessible(true);
                value = field.get(entity);
            }
        } catch (Throwable e) {
            Logger.error(ColumnEntity.class.getSimpleName(), e.getMessage(), e);
        }

        return value;
    }

    public Object getDbValue(EntityType entity) {
        Object value = getValue(entity);
        // Prefers the converter of the declared field type and falls back to one chosen from the
        // value's runtime class.
        return columnType != null ? columnType.toColumnValue(value) : toDbValue(value);
    }

    /**
     * An empty annotation name falls back to the Java field name, so a field count with an empty
     * Column name maps to column count.
     */
    protected String resolveColumnName(Field field) {
        String fieldName = null;
        if (anno != null) {
            fieldName = anno.name();
            if (!TextUtils.isEmpty(fieldName)) {
                return normalizeColumnName(fieldName);
            }
        }
        fieldName = field.getName();
        return normalizeColumnName(fieldName);
    }

    protected static String normalizeColumnName(String fieldName) {

        String col = fieldName;
        // Any casing of id, such as ID or Id, becomes _id; all other names are kept as given.
        if ("id".equalsIgnoreCase(fieldName)) {
            col = "_id";
        }
        return col;
    }

    public String getColumnType() {
        if (columnType != null) {
            return columnType.getSqlType();
        }
        // Fields without a converter are stored as TEXT, which matches the string read in
        // readFromCursor.
        return "TEXT";
    }

    public boolean isNullable() {
        if (!nullableResolved) {
            nullableResolved = true;
            if (anno != null) {
                nullable = anno.nullable();
            } else {
                // Without a Column annotation the column allows nulls.
                nullable = true;
            }
        }
        return nullable;
    }

    public boolean isUnique() {
        if (!uniqueResolved) {
            if (anno != null) {
                unique = anno.unique();
                uniqueResolved = true;
            } else {
                // Without an annotation the resolved flag stays false, so this branch runs again
                // on each call but always yields false.
                unique = false;
            }
        }
        return unique;
    }
}
