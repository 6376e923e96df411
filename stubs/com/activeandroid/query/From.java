// Stand-in for the ActiveAndroid ORM's query builder, written from this app's callers.
// Runs on the SQLite database opened by ActiveAndroid.initialize; values are bound, never spliced.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The FROM part of a Select or Delete, with optional WHERE and ORDER BY. */
public final class From {
    private final Class<? extends Model> mType;
    private final String[] mColumns;
    private final boolean mDelete;
    private String mWhere;
    private final List<Object> mArgs = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type, String[] columns, boolean delete) {
        mType = type;
        mColumns = columns;
        mDelete = delete;
    }

    /** Adds a WHERE clause (ANDed with any earlier one); '?' marks are bound to args in order. */
    public From where(String clause, Object... args) {
        mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        if (args != null) Collections.addAll(mArgs, args);
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /** Select: all matching rows. Delete: deletes matching rows and returns an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (mDelete) {
            String sql = "DELETE FROM " + quote(Model.tableName(mType)) + (mWhere != null ? " WHERE " + mWhere : "");
            db.execSQL(sql, bindArgs());
            return new ArrayList<>();
        }
        return (List<T>) query(db, null);
    }

    /** Select: the first matching row or null. Delete: deletes matching rows and returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        if (mDelete) {
            execute();
            return null;
        }
        List<? extends Model> rows = query(ActiveAndroid.getDatabase(), "1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    private List<? extends Model> query(SQLiteDatabase db, String limit) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (mColumns == null || mColumns.length == 0) {
            sql.append('*');
        } else {
            for (int i = 0; i < mColumns.length; i++) sql.append(i > 0 ? ", " : "").append(mColumns[i]);
        }
        sql.append(" FROM ").append(quote(Model.tableName(mType)));
        if (mWhere != null) sql.append(" WHERE ").append(mWhere);
        if (mOrderBy != null) sql.append(" ORDER BY ").append(mOrderBy);
        if (limit != null) sql.append(" LIMIT ").append(limit);

        final Object[] args = bindArgs();
        // Binds numbers as numbers (not text) so comparisons work whatever the column affinity.
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase d, SQLiteCursorDriver driver, String editTable, SQLiteQuery q) {
                for (int i = 0; i < args.length; i++) {
                    Object a = args[i];
                    if (a == null) q.bindNull(i + 1);
                    else if (a instanceof Double || a instanceof Float) q.bindDouble(i + 1, ((Number) a).doubleValue());
                    else if (a instanceof Number) q.bindLong(i + 1, ((Number) a).longValue());
                    else q.bindString(i + 1, a.toString());
                }
                return new SQLiteCursor(driver, editTable, q);
            }
        };
        List<Model> result = new ArrayList<>();
        Cursor cursor = db.rawQueryWithFactory(factory, sql.toString(), null, null);
        try {
            while (cursor.moveToNext()) result.add(Model.fromCursor(mType, cursor));
        } finally {
            cursor.close();
        }
        return result;
    }

    private Object[] bindArgs() {
        Object[] out = new Object[mArgs.size()];
        for (int i = 0; i < out.length; i++) {
            Object a = mArgs.get(i);
            out[i] = a instanceof Boolean ? (((Boolean) a) ? 1L : 0L) : a;
        }
        return out;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
