// Stand-in for the ActiveAndroid ORM's query builder, written from this app's callers.
// Runs on the SQLite database opened by ActiveAndroid.initialize; values are bound, never spliced.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/** The FROM part of a Select or Delete, with optional WHERE and ORDER BY. */
public final class From {
    private final Class<? extends Model> mType;
    private final String[] mColumns;
    private final boolean mDelete;
    private String mWhere;
    private Object[] mArgs = {};
    private String mOrderBy;

    From(Class<? extends Model> type, String[] columns, boolean delete) {
        mType = type;
        mColumns = columns;
        mDelete = delete;
    }

    /** Sets the WHERE clause; '?' marks are bound to args in order. */
    public From where(String clause, Object... args) {
        mWhere = clause;
        mArgs = args;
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

    /** Select: the first matching row or null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        List<? extends Model> rows = query(ActiveAndroid.getDatabase(), "1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    private List<? extends Model> query(SQLiteDatabase db, String limit) {
        StringBuilder sql = new StringBuilder("SELECT ")
                .append(mColumns == null || mColumns.length == 0 ? "*" : TextUtils.join(", ", mColumns));
        sql.append(" FROM ").append(quote(Model.tableName(mType)));
        if (mWhere != null) sql.append(" WHERE ").append(mWhere);
        if (mOrderBy != null) sql.append(" ORDER BY ").append(mOrderBy);
        if (limit != null) sql.append(" LIMIT ").append(limit);

        List<Model> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), bindArgs());
        try {
            while (cursor.moveToNext()) result.add(Model.fromCursor(mType, cursor));
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The args as SQLite binds them, booleans as 1 and 0. */
    private String[] bindArgs() {
        String[] out = new String[mArgs.length];
        for (int i = 0; i < out.length; i++) {
            Object a = mArgs[i];
            out[i] = a instanceof Boolean ? (((Boolean) a) ? "1" : "0") : String.valueOf(a);
        }
        return out;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
