/*
 * Builds and caches per-class table metadata: the table name, version, primary-key columns, column
 * accessors keyed by column name, and indexes. getInstance is the only way to create one. It keys
 * the static cache by canonical class name plus table name and builds a new entry on a miss. The
 * removal methods evict entries by class or by table name so that the next getInstance rebuilds
 * them.
 */
package db.entity;

import android.text.TextUtils;

import com.tencent.component.db.util.TableUtils;

import app.db.ModuleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TableInfo {

	// 表的版本号
	private int version;

	// 表名称
	private String tableName;

	// 是否包含id列
	private boolean hasIdColumn;

	// 主键列
	private ArrayList<IdEntity> idColumns;

	// 实体类
	private Class<?> entityClass;

	// 缓存：类名_表名 -> 表信息结构
	private static final ConcurrentHashMap<String, TableInfo> cache = new ConcurrentHashMap<String, TableInfo>();

	// 缓存：表字段名 -> 表字段访问对象
	public final ConcurrentHashMap<String, ColumnEntity> columnEntities;

	/**
	 * This list object is kept for the life of the instance; setIndexes replaces its contents, not
	 * the reference.
	 */
	private List<IndexInfo> indexes = new ArrayList<IndexInfo>();

	private TableInfo(Class<?> clazz, ModuleInfo moduleInfo) {

		this.tableName = TableUtils.getTableName(clazz, moduleInfo.getName());
		this.idColumns = TableUtils.getIdColumns(clazz);
		this.version = TableUtils.getVersion(clazz);
		this.hasIdColumn = TableUtils.hasIdColumn(clazz);

		this.columnEntities = TableUtils.getColumnEntities(clazz, moduleInfo);

		this.entityClass = clazz;
	}

	public static synchronized TableInfo getInstance(Class<?> clazz, ModuleInfo moduleInfo) {
		String tableName = TableUtils.getTableName(clazz, moduleInfo.getName());

		// For example, a class a.B with table t is cached under a.B_t.
		String key = clazz.getCanonicalName() + "_" + tableName;
		TableInfo tableInfo = cache.get(key);
		// A different Class object with the same canonical name, for instance one from another
		// class loader, must not reuse the cached entry.
		if (tableInfo != null && tableInfo.entityClass != clazz) {
			tableInfo = null;
		}

		if (tableInfo == null) {
			tableInfo = new TableInfo(clazz, moduleInfo);
			// Indexes are attached before the entry is put in the cache.
			tableInfo.setIndexes(TableUtils.getIndexes(clazz));
			cache.put(key, tableInfo);
		}
		return tableInfo;
	}

	public synchronized List<IndexInfo> getIndexes() {
		return indexes;
	}

	public String getTableName() {
		return tableName;
	}

	public int getVersion() {
		return version;
	}

	public boolean hasIdColumn() {
		return hasIdColumn;
	}

	public static synchronized void removeByClass(Class<?> clazz) {
		if (clazz != null) {
			// 缓存的key为 类名_表名，按实体类匹配删除
			for (Map.Entry<String, TableInfo> entry : cache.entrySet()) {
				TableInfo value = entry.getValue();
				if (value != null && value.entityClass == clazz) {
					// Removing while iterating is allowed on ConcurrentHashMap, so every entry for
					// this class is dropped.
					cache.remove(entry.getKey());
				}
			}
		}
	}

	public static synchronized void removeByTableName(String tableName) {
		if (cache.size() > 0) {
			// 循环Map，找到表名对应的key，删除
			String clazzCanonicalName = null;
			// Stops at the first entry whose table name matches, so only that one key is removed.
			for (Map.Entry<String, TableInfo> entry : cache.entrySet())
			{
				TableInfo value = entry.getValue();
				if (value != null && value.getTableName().equals(tableName)) {
					clazzCanonicalName = entry.getKey();
					break;
				}
			}
			if(!TextUtils.isEmpty(clazzCanonicalName)){
				cache.remove(clazzCanonicalName);
			}
		}
	}

	public synchronized void setIndexes(List<IndexInfo> indexes) {
		this.indexes.clear();
		this.indexes.addAll(indexes);
	}

	public ArrayList<IdEntity> getIdColumns() {
		return this.idColumns;
	}
}
