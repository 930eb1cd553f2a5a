/*
 * Stand-in for the db utility library's TableUtils (outside code that can't be had): reads an
 * entity class's table name, version, key and columns from its fields and the app.db.annotation
 * annotations, for db.entity.TableInfo.
 */
package com.tencent.component.db.util;

import android.text.TextUtils;

import app.db.ModuleInfo;
import app.db.annotation.Column;
import app.db.annotation.Index;
import app.db.annotation.PrimaryKey;
import app.db.annotation.Table;
import db.entity.ColumnEntity;
import db.entity.IdEntity;
import db.entity.IndexInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TableUtils {

    /** @Table's name or the class's simple name, then "_" and the module name when there is one; SQL-safe */
    public static String getTableName(Class<?> clazz, String moduleName) {
        Table table = clazz.getAnnotation(Table.class);
        String name = table != null && !TextUtils.isEmpty(table.name()) ? table.name() : clazz.getSimpleName();
        if (!TextUtils.isEmpty(moduleName)) {
            name = name + "_" + moduleName;
        }
        return name.replaceAll("[^A-Za-z0-9_]", "_");
    }

    public static int getVersion(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.version() : 0;
    }

    public static boolean hasIdColumn(Class<?> clazz) {
        return !getIdColumns(clazz).isEmpty();
    }

    public static ArrayList<IdEntity> getIdColumns(Class<?> clazz) {
        ArrayList<IdEntity> ids = new ArrayList<IdEntity>();
        for (Field field : fields(clazz)) {
            if (field.getAnnotation(PrimaryKey.class) != null) {
                ids.add(new IdEntity(clazz, field));
            }
        }
        return ids;
    }

    /** the @Column fields (the key stands apart) */
    public static ConcurrentHashMap<String, ColumnEntity> getColumnEntities(Class<?> clazz, ModuleInfo moduleInfo) {
        ConcurrentHashMap<String, ColumnEntity> columns = new ConcurrentHashMap<String, ColumnEntity>();
        for (Field field : fields(clazz)) {
            if (field.getAnnotation(PrimaryKey.class) == null && field.getAnnotation(Column.class) != null) {
                ColumnEntity column = new ColumnEntity(clazz, field);
                columns.put(column.getColumnName(), column);
            }
        }
        return columns;
    }

    public static List<IndexInfo> getIndexes(Class<?> clazz) {
        List<IndexInfo> indexes = new ArrayList<IndexInfo>();
        Table table = clazz.getAnnotation(Table.class);
        if (table != null) {
            for (Index index : table.indices()) {
                IndexInfo info = new IndexInfo();
                info.setName(TextUtils.isEmpty(index.name()) ? "idx_" + TextUtils.join("_", index.value()) : index.name());
                info.setColumns(index.value());
                info.setUnique(index.unique());
                indexes.add(info);
            }
        }
        return indexes;
    }

    /** instance fields of the class and its superclasses, static, transient and synthetic ones left out */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> type = clazz; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
