/*
 * Hands out one database manager per user id and opens that user's database as it is built, named
 * by the id and configured with the given salt and token. Table access goes through getDao, which
 * defers to the opened DbManager. Schema versions are handled by discarding data rather than
 * migrating it. A change in the database version drops every user table, and a change in one
 * table's version drops only that table.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.db.Database;
import app.db.DbConfig;
import app.db.DbManager;
import app.db.DbSchema;
import db.entity.IndexInfo;
import db.entity.TableInfo;
import app.util.Closer;
import app.log2.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class LmdbEntityManager {

    /**
     * Cache of managers by user id. A later call for an id already present returns the cached
     * manager and ignores its salt and token arguments.
     */
    private static Hashtable<String, LmdbEntityManager> instances = new Hashtable<String, LmdbEntityManager>();

    private DbManager dbManager;

    private String databaseName;

    public static synchronized LmdbEntityManager getInstance(Context context, String userId, String salt, String token) {
        if (TextUtils.isEmpty(userId)) {
            // Null and empty ids share this one fallback database name.
            userId = "user_default";
        }
        LmdbEntityManager factory = instances.get(userId);
        if (factory == null) {
            factory = new LmdbEntityManager(context, userId, salt, token);
            instances.put(userId, factory);
        }
        return factory;
    }

    private LmdbEntityManager(Context context, String databaseName, String salt, String token) {
        this.databaseName = databaseName;
        // The upgradeListener field is already set here, because instance field initializers run
        // before the constructor body even though the field is declared further down.
        initDatabase(context, databaseName, salt, token);
    }

    public <T> DbSchema<T> getDao(Class<T> tClass, String tableName) {
        return dbManager.getDao(tClass, tableName);
    }

    public <T> DbSchema<T> getDao(Class<T> tClass, String tableName, List<IndexInfo> indexes) {
        return dbManager.getDao(tClass, tableName, indexes);
    }

    public void close() {
        dbManager.closeDatabase(databaseName);
    }

    private void initDatabase(Context context, String databaseName, String salt, String token) {
        // Fixed version handed to DbManager together with the callbacks that drop data on version
        // changes.
        int version = 1;
        dbManager = DbManager.open(context, version, databaseName, DbConfig.create(salt, token), upgradeListener);
    }

    /**
     * SQLite's internal tables, which are skipped when a database is cleared.
     */
    private static final ArrayList<String> reservedTables = new ArrayList<String>();

    static {
        reservedTables.add("sqlite_master");
        reservedTables.add("sqlite_sequence");
        reservedTables.add("sqlite_temp_master");
    }

    private static void dropTable(Database database, String tableName) {
        if (database == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        String sql = "DROP TABLE IF EXISTS " + tableName;
        database.execSQL(sql);
    }

    private static void dropAllTables(Database database) {
        if (database == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // Lists every table in the database, including the internal ones filtered out below.
            cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type ='table'", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Errors are caught and logged per table, so one failing drop does not stop
                    // the rest.
                    try {
                        String tableName = cursor.getString(0);
                        if (!TextUtils.isEmpty(tableName) && !reservedTables.contains(tableName)) {
                            String sql = "DROP TABLE IF EXISTS " + tableName;
                            database.execSQL(sql);
                            TableInfo.removeByTableName(tableName);
                        }
                    } catch (Throwable ex) {
                        Logger.error("LMDBEntityManagerFactory", ex.getMessage(), ex);
                    }
                }
            }
        } finally {
            // Runs even when the query or a drop throws, so the cursor is released.
            Closer.close(cursor);
        }
    }

    /**
     * Upgrades and downgrades of the whole database both wipe all user tables. Changes to a single
     * table drop just that table.
     */
    private DbSchema.DbCallback upgradeListener = new DbSchema.DbCallback() {
        @Override
        public void onDatabaseUpgrade(Database database, int oldVersion, int newVersion) {
            Logger.info("LMDBEntityManagerFactory", "onDatabaseUpgrade(" + oldVersion + " --> " + newVersion + ")");
            dropAllTables(database);
        }

        @Override
        public void onDatabaseDowngrade(Database database, int oldVersion, int newVersion) {
            Logger.info("LMDBEntityManagerFactory", "onDatabaseDowngrade(" + oldVersion + " --> " + newVersion + ")");
            dropAllTables(database);
        }

        @Override
        public void onTableDowngrade(Database database, String tableName, int oldVersion, int newVersion) {
            Logger.info("LMDBEntityManagerFactory", "onTableDowngrade(" + oldVersion + " --> " + newVersion + ",tableName:" + tableName + ")");
            dropTable(database, tableName);
        }

        @Override
        public void onTableUpgrade(Database database, String tableName, int oldVersion, int newVersion) {
            Logger.info("LMDBEntityManagerFactory", "onTableUpgrade(" + oldVersion + " --> " + newVersion + ",tableName:" + tableName + ")");
            dropTable(database, tableName);
        }
    };
}
