// Stand-in for the ActiveAndroid ORM: a small working ORM over Android's SQLite, written from this
// app's callers. Model maps @Column fields (of the class and its superclasses) to table columns.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of table rows. Tables are created by the migration scripts, not here; columns are
 * matched to fields by their @Column name and unknown columns are ignored.
 */
public abstract class Model {
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row when it has no id yet (reading back the new id), otherwise updates it. */
    public final void save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = tableName(getClass());
        String idColumn = idColumn(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columnFields(getClass())) {
                putValue(values, f.getAnnotation(Column.class).name(), f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId != null) {
            if (db.update(table, values, idColumn + " = ?", new String[]{mId.toString()}) > 0) return;
            values.put(idColumn, mId);
        }
        mId = db.insertOrThrow(table, null, values);
    }

    private static void putValue(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof Boolean) values.put(key, ((Boolean) v) ? 1 : 0);
        else if (v instanceof Integer) values.put(key, (Integer) v);
        else if (v instanceof Long) values.put(key, (Long) v);
        else if (v instanceof Float) values.put(key, (Float) v);
        else if (v instanceof Double) values.put(key, (Double) v);
        else values.put(key, v.toString());
    }

    /** Table name from the class's @Table (searched up the hierarchy). */
    public static String tableName(Class<?> cls) {
        return table(cls).name();
    }

    /** Id column name from the class's @Table. */
    public static String idColumn(Class<?> cls) {
        return table(cls).id();
    }

    private static Table table(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Model.class; c = c.getSuperclass()) {
            Table t = c.getAnnotation(Table.class);
            if (t != null) return t;
        }
        throw new IllegalArgumentException(cls.getName() + " has no @Table annotation");
    }

    /** All @Column fields of the class and its superclasses up to Model, made accessible. */
    static synchronized List<Field> columnFields(Class<?> cls) {
        List<Field> fields = FIELDS.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(Column.class)) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            FIELDS.put(cls, fields);
        }
        return fields;
    }

    /** Builds one instance from the cursor's current row; fields whose column is absent stay unset. */
    public static <T extends Model> T fromCursor(Class<T> cls, Cursor cursor) {
        T item;
        try {
            item = cls.getConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot instantiate " + cls.getName(), e);
        }
        int idIndex = cursor.getColumnIndex(idColumn(cls));
        if (idIndex >= 0 && !cursor.isNull(idIndex)) ((Model) item).mId = cursor.getLong(idIndex);
        try {
            for (Field f : columnFields(cls)) {
                int i = cursor.getColumnIndex(f.getAnnotation(Column.class).name());
                if (i >= 0) readField(item, f, cursor, i);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return item;
    }

    private static void readField(Object item, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        boolean isNull = c.isNull(i);
        if (isNull) {
            if (!t.isPrimitive()) f.set(item, null);
        } else if (t == int.class || t == Integer.class) f.set(item, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(item, c.getLong(i));
        else if (t == boolean.class || t == Boolean.class) f.set(item, c.getInt(i) != 0);
        else if (t == float.class || t == Float.class) f.set(item, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(item, c.getDouble(i));
        else if (t == String.class) f.set(item, c.getString(i));
        else throw new IllegalArgumentException("Unsupported column type " + t + " of " + f);
    }
}
