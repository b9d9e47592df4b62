// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: only the members the app calls.
package com.lidroid.xutils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * Stores plain objects in SQLite (database "xUtils.db"): one table per class, named after the class
 * with dots replaced by '_', one column per non-static field of type String or int (what the entities
 * hold). An int field named id or _id is the autoincrement primary key.
 */
public class DbUtils {

	private final SQLiteDatabase db;

	private DbUtils(Context context) {
		db = context.getApplicationContext().openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context);
	}

	/** Inserts the entity and sets the generated id on it. */
	public void save(Object entity) throws DbException {
		try {
			List<Field> fields = createTable(entity.getClass());
			ContentValues values = new ContentValues();
			Field auto = null;
			for (Field f : fields) {
				Object value = f.get(entity);
				if (isAutoId(f) && (Integer) value == 0) {
					auto = f;
				} else if (value != null) {
					values.put(f.getName(), String.valueOf(value));
				}
			}
			long rowId = db.insertOrThrow(table(entity.getClass()), auto == null ? null : auto.getName(), values);
			if (auto != null) {
				auto.set(entity, (int) rowId);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** The first entity that matches, or null. */
	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		try {
			List<Field> fields = createTable(type);
			Cursor cursor = db.query(table(type), null, selector.getWhere(), selector.getWhereArgs(), null, null,
					null, "1");
			try {
				if (!cursor.moveToFirst()) {
					return null;
				}
				Constructor<?> ctor = type.getDeclaredConstructor();
				ctor.setAccessible(true);
				Object entity = ctor.newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getName());
					if (!cursor.isNull(i)) {
						f.set(entity, f.getType() == int.class ? cursor.getInt(i) : cursor.getString(i));
					}
				}
				return (T) entity;
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Deletes the entity's row by its id field (or, with no id field, the rows equal to it). */
	public void delete(Object entity) throws DbException {
		try {
			StringBuilder where = new StringBuilder();
			List<String> args = new ArrayList<String>();
			Field id = idField(entity.getClass());
			for (Field f : createTable(entity.getClass())) {
				if (f.get(entity) != null && (id == null || f.getName().equals(id.getName()))) {
					where.append(where.length() == 0 ? "" : " AND ").append(f.getName()).append(" = ?");
					args.add(String.valueOf(f.get(entity)));
				}
			}
			if (where.length() > 0) {
				db.delete(table(entity.getClass()), where.toString(), args.toArray(new String[args.size()]));
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private List<Field> createTable(Class<?> type) {
		List<Field> fields = fields(type);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(type) + " (");
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			sql.append(i == 0 ? "" : ", ").append(f.getName()).append(isAutoId(f) ? " INTEGER PRIMARY KEY AUTOINCREMENT"
					: f.getType() == String.class ? " TEXT" : " INTEGER");
		}
		db.execSQL(sql.append(")").toString());
		return fields;
	}

	private static String table(Class<?> type) {
		return type.getName().replace('.', '_').replace('$', '_');
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && (t == int.class || t == String.class)) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Field idField(Class<?> type) {
		for (Field f : fields(type)) {
			if (f.getName().equals("id") || f.getName().equals("_id")) {
				return f;
			}
		}
		return null;
	}

	private static boolean isAutoId(Field f) {
		return (f.getName().equals("id") || f.getName().equals("_id")) && f.getType() == int.class;
	}
}
