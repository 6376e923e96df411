// Stand-in for the ActiveAndroid ORM's Delete query, written from this app's callers.
package com.activeandroid.query;

import com.activeandroid.Model;

/** DELETE FROM a model's table; narrow it with From.where and run it with From.execute. */
public final class Delete {
    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, null, true);
    }
}
