// Stand-in for the ActiveAndroid ORM: a small working ORM over Android's SQLite, written from this
// app's callers. This class opens the database and runs the asset migration scripts.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads AA_DB_NAME and AA_DB_VERSION from the application's manifest meta-data and opens the
 * database. Creating it runs assets "migrations/1.sql" up to "migrations/&lt;version&gt;.sql"
 * (missing ones are skipped); upgrading runs the scripts from old+1 to new.
 */
public final class ActiveAndroid {
    private static SQLiteOpenHelper sHelper;
    private static SQLiteDatabase sDatabase;

    /** Opens (creating or upgrading) the database, replacing any previously opened one. */
    @SuppressWarnings("deprecation")
    public static synchronized void initialize(Context context) {
        dispose();
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String name = "Application.db";
        int version = 1;
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                Object n = meta.get("AA_DB_NAME");
                if (n != null) name = n.toString();
                Object v = meta.get("AA_DB_VERSION");
                if (v instanceof Number) version = ((Number) v).intValue();
                else if (v != null) version = Integer.parseInt(v.toString().trim());
            }
        } catch (PackageManager.NameNotFoundException ignored) { // keep the defaults
        }
        final int dbVersion = version;
        sHelper = new SQLiteOpenHelper(app, name, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                runMigrations(app, db, 1, dbVersion);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                runMigrations(app, db, oldVersion + 1, newVersion);
            }
        };
        sDatabase = sHelper.getWritableDatabase();
    }

    /** Closes the database and forgets it, so a later initialize starts afresh. */
    public static synchronized void dispose() {
        if (sHelper != null) sHelper.close();
        sHelper = null;
        sDatabase = null;
    }

    /** The open database; throws if initialize has not been called. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null) throw new IllegalStateException("ActiveAndroid.initialize() was not called");
        return sDatabase;
    }

    private static void runMigrations(Context context, SQLiteDatabase db, int from, int to) {
        for (int v = from; v <= to; v++) {
            InputStream in;
            try {
                in = context.getAssets().open("migrations/" + v + ".sql");
            } catch (IOException e) {
                continue;
            }
            try (InputStream script = in) {
                executeScript(db, script);
            } catch (IOException e) {
                throw new android.database.SQLException("Cannot read migrations/" + v + ".sql: " + e);
            }
        }
    }

    /** Runs each statement ending with ';' at the end of a line; skips blank and "--" lines. */
    private static void executeScript(SQLiteDatabase db, InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder stmt = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            String t = line.trim();
            if (stmt.length() == 0 && t.startsWith("\uFEFF")) t = t.substring(1).trim();
            if (t.isEmpty() || t.startsWith("--")) continue;
            if (t.endsWith(";")) {
                stmt.append(t, 0, t.length() - 1);
                execute(db, stmt);
            } else {
                stmt.append(line).append('\n');
            }
        }
        execute(db, stmt);
    }

    private static void execute(SQLiteDatabase db, StringBuilder stmt) {
        String sql = stmt.toString().trim();
        stmt.setLength(0);
        if (!sql.isEmpty()) db.execSQL(sql);
    }
}
