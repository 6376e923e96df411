// Stand-in for the ActiveAndroid ORM's Select query, written from this app's callers.
package com.activeandroid.query;

import com.activeandroid.Model;

/** SELECT of all columns (no arguments) or only of the given columns. */
public final class Select {
    private final String[] mColumns;

    public Select(String... columns) {
        mColumns = columns;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, mColumns, false);
    }
}
