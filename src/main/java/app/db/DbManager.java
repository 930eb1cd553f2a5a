/*
 * Keeps one DbManager per database name in a static map, each owning one SQLiteOpenHelper. open
 * must run before getDatabase or getDao, because helper is null until then. getDatabase wraps the
 * writable SQLiteDatabase in an adapter, and getDao builds a DbSchema on it with the callback from
 * the first open. On a version change, the helper hands the database to that callback, or drops
 * every table if there is none. Opening that fails is retried once after the file is deleted.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import db.entity.IndexInfo;
import db.entity.TableInfo;
import db.exception.ErrorReporter;
import app.util.Closer;
import app.log2.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DbManager implements DatabaseOpener {

    /**
     * Keyed by database name; getInstance fills it and closeDatabase reads it.
     */
    private static ConcurrentHashMap<String /* databaseName */, DbManager> _daoMap = new ConcurrentHashMap<String, DbManager>();

    private DbManager() {
    }

    private DbOpenHelper helper;

    /**
     * Only the first call creates the helper; later calls with another version or callback are
     * ignored.
     */
    @Override
    public synchronized void open(Context context, String databaseName, int version, DbSchema.DbCallback listener) {
        if (helper == null) {
            helper = new DbOpenHelper(context, databaseName, null, version, listener);
        }
    }

    @Override
    public Database getDatabase() {
        // Each call makes a new adapter. If the helper returned null after a failed retry, the
        // adapter's constructor throws IllegalArgumentException.
        SQLiteDatabase db = helper.getWritableDatabase();
        return new SqliteDatabaseAdapter(db);
    }

    /**
     * The manager of the named database, opened with the given version and callback. The config is
     * taken for the database's users; SQLite stores the file as it is.
     */
    public static DbManager open(Context context, int version, String databaseName, DbConfig config,
                                 DbSchema.DbCallback listener) {
        // Reuses any manager already registered under this name, so its first helper stays in
        // force.
        DbManager manager = getInstance(databaseName);
        manager.open(context, databaseName, version, listener);
        return manager;
    }

    public <T> DbSchema<T> getDao(Class<T> tClass, String tableName) {
        return getDao(tClass, tableName, null);
    }

    public <T> DbSchema<T> getDao(Class<T> tClass, String tableName, List<IndexInfo> indexes) {
        // helper.listener is the callback given to the first open for this manager.
        return new DbSchema<T>(getDatabase(), tClass, tableName, indexes, helper.listener);
    }

    /**
     * Looks the manager up by name, not this instance. Does nothing when the name is unknown or
     * that manager was never opened.
     */
    public void closeDatabase(String databaseName) {
        DbManager manager = _daoMap.get(databaseName);
        if (manager != null && manager.helper != null) {
            manager.helper.close();
        }
    }

    /**
     * Checks without a lock first, then again under the class lock, so two threads asking for the
     * same new name get the same manager.
     */
    public static DbManager getInstance(String databaseName) {
        DbManager dao = _daoMap.get(databaseName);
        if (dao == null) {
            synchronized (DbManager.class) {
                dao = _daoMap.get(databaseName);
                if (dao == null) {
                    dao = new DbManager();
                    _daoMap.put(databaseName, dao);
                }
            }
        }
        return dao;
    }

    public static class DbOpenHelper extends SQLiteOpenHelper {

        private DbSchema.DbCallback listener;
        private final String dbName;
        private final Context context;

        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                            DbSchema.DbCallback listener) {
            super(context, name, factory, version);
            this.dbName = name;
            this.context = context;
            this.listener = listener;
        }

        /**
         * Lists every table from sqlite_master and drops each one. A failure on one table is
         * logged and the loop goes on; the cursor is closed in the finally block either way.
         */
        private static void dropAllTables(SQLiteDatabase db) {
            if (db != null) {
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table'", null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            try {
                                String tableName = cursor.getString(0);
                                db.execSQL("DROP TABLE IF EXISTS " + tableName);
                                TableInfo.removeByTableName(tableName);
                            } catch (Throwable e) {
                                Logger.error("DBHelper", e.getMessage(), e);
                            }
                        }
                    }
                } finally {
                    Closer.close(cursor);
                }
            }
        }

        /**
         * Creates no tables when the database file is new.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        /**
         * If opening throws, the database file is deleted and opening is tried once more. If that
         * also fails, the error is reported and null is returned.
         */
        @Override
        public SQLiteDatabase getWritableDatabase() {
            // Keeps the delete-and-retry from interleaving with another caller on the same helper.
            synchronized (this) {
                SQLiteDatabase result = null;
                try {
                    result = super.getWritableDatabase();
                } catch (Throwable e) {
                    // Removes the whole file, so all stored data is lost before the retry.
                    deleteDatabase();
                    try {
                        result = super.getWritableDatabase();
                    } catch (Throwable ex) {
                        reportError(ex);
                    }
                }

                return result;
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // With a callback, the database is handed over wrapped in the adapter. Without one,
            // every table is dropped, so an older-version open starts empty.
            if (listener != null) {
                SqliteDatabaseAdapter database = new SqliteDatabaseAdapter(db);
                listener.onDatabaseDowngrade(database, oldVersion, newVersion);
            } else {
                dropAllTables(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Same choice as a downgrade: the callback migrates, or all tables are dropped.
            if (listener != null) {
                SqliteDatabaseAdapter database = new SqliteDatabaseAdapter(db);
                listener.onDatabaseUpgrade(database, oldVersion, newVersion);
            } else {
                dropAllTables(db);
            }
        }

        public void deleteDatabase() {
            context.deleteDatabase(dbName);
        }

        /**
         * Swallows anything the reporter throws, so getWritableDatabase returns normally even
         * then.
         */
        private static void reportError(Throwable e) {
            try {
                ErrorReporter.getInstance().report(e);
            } catch (Throwable ignored) {
            }
        }
    }
}
