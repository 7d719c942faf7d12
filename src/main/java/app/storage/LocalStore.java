/*
 * Wraps one SQLiteDatabase; run passes it to a DbFunction and returns the result unchanged.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ads.CursorMapper;

/**
 * A local database and the queries run on it.
 */
public final class LocalStore {

    public final SQLiteDatabase database;

    public LocalStore(SQLiteDatabase database) {
        this.database = database;
    }

    public Object run(DbFunction function) {
        return function.apply(database);
    }

    /**
     * Maps the cursor's rows, then closes it.
     */
    public static Object withCursor(Cursor cursor, CursorMapper mapper) {
        try {
            return mapper.map(cursor);
        } finally {
            // The finally block closes the cursor even when mapping throws, so callers hand over
            // ownership of the cursor.
            cursor.close();
        }
    }
}
