/*
 * Turns the current row of a Cursor into an entity instance. It looks up the table metadata and
 * instantiates either the class named in the row's _reserved_dynamic_class column (for tables with
 * an id column) or the requested class. It then fills the primary-key fields and every other
 * column whose name has a ColumnEntity. Errors are logged and give null, or are rethrown as
 * DbException in debug builds.
 */
package db.query;

import android.database.Cursor;
import android.text.TextUtils;

import app.db.ModuleInfo;

import db.entity.ColumnEntity;
import db.entity.IdEntity;
import db.entity.TableInfo;
import db.exception.DbException;

import framework.base.core.util.DebugConfig;
import app.log2.Logger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Cursor解析辅助类
 */
public class CursorUtils {

    public static <T> T fromCursor(Cursor cursor, Class<T> t, ModuleInfo moduleInfo) throws DbException {
        if (cursor == null) {
            return null;
        }
        try {
            Object entity = null;
            TableInfo table = null;
            table = TableInfo.getInstance(t, moduleInfo);
            if (table.hasIdColumn()) {

                // The stored class name lets a row come back as a subclass of t; an empty value
                // keeps t.
                String dynamicClassName = cursor.getString(cursor.getColumnIndex("_reserved_dynamic_class"));
                if (!TextUtils.isEmpty(dynamicClassName)) {
                    ClassLoader classLoader = moduleInfo.getClassLoader();
                    if (classLoader == null) {
                        // Falls back to this class's own loader when the module supplies none.
                        classLoader = CursorUtils.class.getClassLoader();
                    }
                    if (classLoader != null) {
                        Class<?> dynamicClass = classLoader.loadClass(dynamicClassName);
                        entity = dynamicClass.newInstance();
                    }
                }
            }
            if (entity == null) {
                entity = t.newInstance();
            }


            ArrayList<IdEntity> idEntities = table.getIdColumns();

            if (null != idEntities) {
                IdEntity idEntity;
                Iterator<IdEntity> iterator = idEntities.iterator();
                while (iterator.hasNext()) {
                    idEntity = iterator.next();
                    // Primary keys are read by their column name before the general pass below.
                    idEntity.readFromCursor(entity, cursor, cursor.getColumnIndex(idEntity.getColumnName()), moduleInfo.getClassLoader());
                }
            }

            int colLenght = cursor.getColumnCount();
            for (int i = 0; i < colLenght; i++) {
                String name = cursor.getColumnName(i);
                // Cursor columns with no matching accessor are skipped.
                ColumnEntity columnEntity = table.columnEntities.get(name);
                if (columnEntity != null) {
                    columnEntity.readFromCursor(entity, cursor, i, moduleInfo.getClassLoader());
                }
            }
            return (T) entity;
        } catch (Throwable e) {
            Logger.error(CursorUtils.class.getSimpleName(), e.getMessage(), e);
            // Debug builds surface the failure, while release builds return null, which callers
            // must handle.
            if (DebugConfig.isDebug()) {
                throw new DbException("CursorUtils Debug Info ", e);
            }
            return null;
        }
    }
}
