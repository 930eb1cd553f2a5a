/*
 * Specializes the column mapping for primary-key fields marked with PrimaryKey. The column name
 * comes from that annotation's name, else from the field name, normalized like any other column.
 * Two lazily cached checks decide whether the key is auto-incremented (strategy 3 on an int or
 * long field) or a string key (strategy 2 on a String field). getDbValue uses them to turn 0 or an
 * empty string into null, and setId writes a generated row id back into the entity.
 */
package db.entity;

import android.text.TextUtils;

import app.db.annotation.PrimaryKey;

import app.log2.Logger;

import java.lang.reflect.Field;

public class IdEntity<T> extends ColumnEntity {

    private PrimaryKey idAnnotation;
    /**
     * volatile lets concurrent callers see the cached results; two racing callers may both compute
     * a value, but they get the same answer.
     */
    private volatile boolean autoIncrement;
    private volatile boolean autoIncrementResolved;
    private volatile boolean stringId;
    private volatile boolean stringIdResolved;

    public IdEntity(Class clazz, Field field) {
        super(clazz, field);
        // The super constructor already called the overridden resolveColumnName, which loads the
        // annotation, so this only loads it if that did not happen.
        if (null == idAnnotation) {
            this.idAnnotation = field.getAnnotation(PrimaryKey.class);
        }
    }

    @Override
    protected String resolveColumnName(Field field) {
        // This is called from the super constructor before this class's constructor body runs, so
        // the annotation has to be loaded here.
        if (null == idAnnotation) {
            this.idAnnotation = field.getAnnotation(PrimaryKey.class);
        }
        String dbId = idAnnotation.name();
        if (!TextUtils.isEmpty(dbId)) {
            return normalizeColumnName(dbId);
        }

        // 主键列
        dbId = field.getName();

        // 实际在数据库中的列名称
        return normalizeColumnName(dbId);
    }

    private boolean computeAutoIncrement() {
        if (idAnnotation != null) {
            // 如果当前注解的主键为自增主键
            if (idAnnotation.strategy() == 3) {
                final Class<?> clazz = getField().getType();
                return (clazz.equals(int.class) || clazz.equals(Integer.class)
                        || clazz.equals(long.class) || clazz.equals(Long.class));
            }
        }
        return false;
    }

    private boolean computeStringId() {
        if (idAnnotation != null) {
            // 策略为2时，仅String类型字段视为字符串主键
            if (idAnnotation.strategy() == 2) {
                final Class<?> clazz = getField().getType();
                return (clazz.equals(String.class));
            }
        }
        return false;
    }

    public boolean isAutoIncrement() {
        if (!autoIncrementResolved) {
            autoIncrement = computeAutoIncrement();
            autoIncrementResolved = true;
        }
        return autoIncrement;
    }

    public boolean isStringId() {
        if (!stringIdResolved) {
            stringId = computeStringId();
            stringIdResolved = true;
        }
        return stringId;
    }

    public void setId(Object entity, long lastId) {
        Object idValue = lastId;
        final Class<?> clazz = field.getType();
        if (clazz.equals(int.class) || clazz.equals(Integer.class)) {
            // Narrowing cast so reflection can set an int or Integer field; lastId 7 becomes
            // Integer 7, while a long field keeps Long 7.
            idValue = (int) lastId;
        }
        setIdValue(entity, idValue);
    }

    public void setIdValue(Object entity, Object value) {
        try {
            field.setAccessible(true);
            field.set(entity, value);
        } catch (Throwable e) {
            Logger.error(IdEntity.class.getSimpleName(), e.getMessage(), e);
        }
    }

    @Override
    public Object getDbValue(Object entity) {
        Object value = super.getDbValue(entity);
        if (null != value) {
            // Both Integer 0 and Long 0 are checked because the converted value may be either
            // boxed type.
            if (isAutoIncrement() && (value.equals(0) || value.equals(0l))) {
                return null;
            }

            // An empty string on a string key is treated the same as no value.
            if (isStringId() && value.equals("")) {
                return null;
            }
            return value;
        }
        return null;
    }

}
