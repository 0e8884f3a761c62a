// Stand-in replacement for afinal (not served by any registry): entities kept in SQLite, one table per class.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
	/** Called by create when the database version rises. */
	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private static final Map<String, FinalDb> daoMap = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;
	private final Set<String> checkedTables = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * The debug flag is ignored here, so no SQL is logged, unlike afinal's FinalDb, which prints
	 * its statements when debug is on.
	 */
	private FinalDb(Context context, String dbName, boolean debug, int dbVersion, final DbUpdateListener listener) {
		this.db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// With no listener, an upgrade leaves the old tables as they are in this stub,
				// whereas afinal's FinalDb drops every table when no listener is given.
				if (listener != null) {
					listener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	/** One handle per database file; a higher version opens it again, which runs the listener. */
	public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener listener) {
		String path = context.getDatabasePath(dbName).getPath();
		FinalDb dao = daoMap.get(path);
		if (dao == null || !dao.db.isOpen() || dao.db.getVersion() < dbVersion) {
			dao = new FinalDb(context, dbName, isDebug, dbVersion, listener);
			daoMap.put(path, dao);
		}
		return dao;
	}

	/** Inserts the entity; an integer id is given by the database and set on the entity. */
	public void save(Object entity) {
		Field idField = null;
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(entity.getClass())) {
				Object v = f.get(entity);
				if (f.getName().equals("id")) {
					idField = f;
				} else if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), (Boolean) v ? 1 : 0);
				} else if (v instanceof Long) {
					values.put(f.getName(), (Long) v);
				} else if (v instanceof Double || v instanceof Float) {
					values.put(f.getName(), ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(f.getName(), ((Number) v).intValue());
				} else {
					values.put(f.getName(), v.toString());
				}
			}
			// Here save also writes the new row id back onto the entity; afinal's save leaves the
			// id alone and binds it only through saveBindId.
			long rowId = db.insertOrThrow(checkTable(entity.getClass()), null, values);
			if (idField != null) {
				if (idField.getType() == long.class || idField.getType() == Long.class) {
					idField.set(entity, rowId);
				} else {
					idField.set(entity, (int) rowId);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Deletes the entity's row by its id. */
	public void delete(Object entity) {
		try {
			Field idField = entity.getClass().getDeclaredField("id");
			idField.setAccessible(true);
			db.delete(checkTable(entity.getClass()), "id = ?", new String[] { String.valueOf(idField.get(entity)) });
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		String table = checkTable(clazz);
		db.delete(table, TextUtils.isEmpty(strWhere) ? null : strWhere, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return findAllByWhere(clazz, strWhere, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
		String table = checkTable(clazz);
		Cursor cursor = db.query(table, null, TextUtils.isEmpty(strWhere) ? null : strWhere, null, null, null,
				TextUtils.isEmpty(orderBy) ? null : orderBy);
		List<T> list = new ArrayList<T>();
		try {
			List<Field> fields = columns(clazz);
			while (cursor.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field f : fields) {
					int index = cursor.getColumnIndex(f.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						f.set(entity, read(cursor, index, f.getType()));
					}
				}
				list.add(entity);
			}
		} catch (InstantiationException | IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) return cursor.getInt(index);
		if (type == long.class || type == Long.class) return cursor.getLong(index);
		if (type == double.class || type == Double.class) return cursor.getDouble(index);
		if (type == float.class || type == Float.class) return cursor.getFloat(index);
		if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
		return cursor.getString(index);
	}

	/** The stored fields: declared, not static or transient, of a primitive, boxed or String type. */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			int mod = f.getModifiers();
			Class<?> t = f.getType();
			if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
					&& (t.isPrimitive() || t == String.class || t.getName().startsWith("java.lang."))) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	/** The class's table, created on first use: the class name with '.' as '_', key id. */
	private String checkTable(Class<?> clazz) {
		String table = clazz.getName().replace('.', '_');
		if (!checkedTables.contains(table)) {
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
					.append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : columns(clazz)) {
				if (!f.getName().equals("id")) {
					sb.append(", \"").append(f.getName()).append('"');
				}
			}
			db.execSQL(sb.append(')').toString());
			checkedTables.add(table);
		}
		return table;
	}
}
