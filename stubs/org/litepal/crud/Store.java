package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the LitePal stand-in (LitePal is not served by any registry): maps entity classes to
 * SQLite tables, created on first use, and reads and writes their rows. Values always go in as
 * parameters.
 */
public final class Store {

    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tables = new HashSet<>();

    private Store() {
    }

    public static synchronized void open(Context context) {
        // The name and version are fixed here. LitePal takes both from the dbname and version in
        // assets/litepal.xml and rebuilds tables when the version rises. Here nothing is upgraded;
        // ensureTable only adds missing tables and columns on first use.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        tables.clear();
    }

    /**
     * The rows of modelClass's table that match where (null: all), lowest id first.
     */
    public static synchronized <T> List<T> query(Class<T> modelClass, boolean isEager, String where, String[] args, String limit) {
        ensureTable(modelClass);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db().query(modelClass.getSimpleName(), null, where, args, null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                rows.add(read(modelClass, cursor, isEager));
            }
        }
        return rows;
    }

    static synchronized boolean save(LitePalSupport entity) {
        Class<?> type = entity.getClass();
        ensureTable(type);
        long id = idOf(entity);
        if (id > 0) {
            write(entity, id);
        } else {
            id = db().insert(type.getSimpleName(), "id", values(entity));
            if (id == -1) {
                return false;
            }
            set(idField(type), entity, id);
        }
        linkChildren(entity, id);
        return true;
    }

    static synchronized int update(LitePalSupport entity, long id) {
        ensureTable(entity.getClass());
        int rows = write(entity, id);
        linkChildren(entity, id);
        return rows;
    }

    static synchronized int delete(LitePalSupport entity) {
        ensureTable(entity.getClass());
        return db().delete(entity.getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(idOf(entity))});
    }

    private static SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /**
     * LitePal's update(id) skips fields that hold their type's default value (0, false, null)
     * unless setToDefault names them. This writes every stored field, so a zero, false or null
     * overwrites the column.
     */
    private static int write(LitePalSupport entity, long id) {
        ContentValues values = values(entity);
        if (values.size() == 0) {
            return 0;
        }
        return db().update(entity.getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Each child in the entity's List fields gets the entity's id in its link column; a child
     * without an id is saved first.
     */
    private static void linkChildren(LitePalSupport entity, long id) {
        for (Field field : fields(entity.getClass())) {
            Class<?> childType = childType(field);
            List<?> children = childType == null ? null : (List<?>) get(field, entity);
            if (children == null) {
                continue;
            }
            for (Object child : children) {
                if (child == null) {
                    continue;
                }
                if (idOf((LitePalSupport) child) <= 0) {
                    save((LitePalSupport) child);
                }
                ContentValues link = new ContentValues();
                link.put(linkColumn(childType, entity.getClass()), id);
                db().update(childType.getSimpleName(), link, "id = ?", new String[]{String.valueOf(idOf((LitePalSupport) child))});
            }
        }
    }

    /**
     * Column values of the stored fields; a field of entity type goes in only when it refers to a
     * saved entity.
     */
    private static ContentValues values(LitePalSupport entity) {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            Class<?> type = field.getType();
            Object value = get(field, entity);
            if (field.getName().equals("id") || childType(field) != null) {
                continue;
            }
            if (isEntity(type)) {
                if (value != null && idOf((LitePalSupport) value) > 0) {
                    values.put(field.getName() + "_id", idOf((LitePalSupport) value));
                }
            } else if (value == null) {
                if (sqlType(type) != null) {
                    values.putNull(field.getName());
                }
            } else if (value instanceof String) {
                values.put(field.getName(), (String) value);
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else if (sqlType(type) != null) {
                values.put(field.getName(), ((Number) value).longValue());
            }
        }
        return values;
    }

    private static <T> T read(Class<T> type, Cursor cursor, boolean isEager) {
        T entity;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
        for (Field field : fields(type)) {
            Class<?> fieldType = field.getType();
            if (childType(field) != null) {
                continue;
            }
            if (isEntity(fieldType)) {
                int index = cursor.getColumnIndex(field.getName() + "_id");
                if (isEager && index >= 0 && !cursor.isNull(index)) {
                    List<?> refs = query(fieldType, false, "id = ?", new String[]{cursor.getString(index)}, null);
                    set(field, entity, refs.isEmpty() ? null : refs.get(0));
                }
                continue;
            }
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index) || sqlType(fieldType) == null) {
                continue;
            }
            Object value;
            if (fieldType == String.class) {
                value = cursor.getString(index);
            } else if (fieldType == int.class || fieldType == Integer.class) {
                value = cursor.getInt(index);
            } else if (fieldType == long.class || fieldType == Long.class) {
                value = cursor.getLong(index);
            } else if (fieldType == short.class || fieldType == Short.class) {
                value = cursor.getShort(index);
            } else if (fieldType == byte.class || fieldType == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (fieldType == float.class || fieldType == Float.class) {
                value = cursor.getFloat(index);
            } else {
                value = cursor.getDouble(index);
            }
            set(field, entity, value);
        }
        if (isEager) {
            long id = idOf((LitePalSupport) entity);
            for (Field field : fields(type)) {
                Class<?> childType = childType(field);
                if (childType != null) {
                    set(field, entity, new ArrayList<>(query(childType, false, linkColumn(childType, type) + " = ?", new String[]{String.valueOf(id)}, null)));
                }
            }
        }
        return entity;
    }

    /**
     * Creates the table of type when missing, and any column it lacks (also the link columns in
     * the tables of its one-to-many children).
     */
    private static void ensureTable(Class<?> type) {
        if (!tables.add(type)) {
            return;
        }
        String table = type.getSimpleName();
        db().execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        for (Field field : fields(type)) {
            Class<?> childType = childType(field);
            if (field.getName().equals("id")) {
                continue;
            }
            if (childType != null) {
                ensureTable(childType);
                ensureColumn(childType.getSimpleName(), linkColumn(childType, type), "INTEGER");
            } else if (isEntity(field.getType())) {
                ensureColumn(table, field.getName() + "_id", "INTEGER");
            } else if (sqlType(field.getType()) != null) {
                ensureColumn(table, field.getName(), sqlType(field.getType()));
            }
        }
    }

    private static void ensureColumn(String table, String column, String sqlType) {
        try (Cursor cursor = db().rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                if (cursor.getString(nameIndex).equalsIgnoreCase(column)) {
                    return;
                }
            }
        }
        db().execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + sqlType);
    }

    /**
     * The column in child's table that holds its parent's id: that of child's field of the
     * parent's type, else the parent's class name + "_id".
     */
    private static String linkColumn(Class<?> child, Class<?> parent) {
        // LitePal names a foreign-key column after the associated class (its lower-cased name +
        // _id), whatever the field is called. Here a field of the parent's type gives its own
        // name, so a field such as owner of type Album links through owner_id, not album_id. The
        // same holds for entity fields in ensureTable.
        for (Field field : fields(child)) {
            if (field.getType() == parent) {
                return field.getName() + "_id";
            }
        }
        String name = parent.getSimpleName();
        return Character.toLowerCase(name.charAt(0)) + name.substring(1) + "_id";
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static boolean isEntity(Class<?> type) {
        return LitePalSupport.class.isAssignableFrom(type);
    }

    /**
     * The entity type of a List field of entities, else null.
     */
    private static Class<?> childType(Field field) {
        if (!List.class.isAssignableFrom(field.getType()) || !(field.getGenericType() instanceof ParameterizedType)) {
            return null;
        }
        Type element = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        return element instanceof Class && isEntity((Class<?>) element) ? (Class<?>) element : null;
    }

    /**
     * The instance fields of type and its superclasses up to LitePalSupport.
     */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field idField(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.getName().equals("id")) {
                return field;
            }
        }
        throw new IllegalStateException(type.getName() + " has no id field");
    }

    private static long idOf(LitePalSupport entity) {
        return ((Number) get(idField(entity.getClass()), entity)).longValue();
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
