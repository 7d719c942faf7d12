/*
 * Copies every row of a cursor into a list of string maps, renaming columns through columnMap, and
 * wraps the list with the target in a QueryResult. LocalStore.withCursor calls map and then closes
 * the cursor.
 */
package app.ads;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.results.QueryResult;
import app.storage.LocalStore;
import app.targets.QueryTarget;

/**
 * Turns a cursor's rows into a QueryResult; a column named in columnMap takes the mapped name.
 */
public final class CursorMapper {

    public final LocalStore store;
    public final Map<String, String> columnMap;
    public final QueryTarget target;
    public final int kind;

    public CursorMapper(LocalStore store, Map<String, String> columnMap, QueryTarget target, int kind) {
        this.store = store;
        this.columnMap = columnMap;
        this.target = target;
        this.kind = kind;
    }

    public QueryResult map(Cursor cursor) {
        List<Map<String, String>> rows = new ArrayList<>();
        // moveToNext starts from the cursor's current position, so a fresh cursor yields all rows
        // and an empty one yields an empty list.
        while (cursor.moveToNext()) {
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String column = cursor.getColumnName(i);
                // Each value is read as a string; if two columns map to the same name, the later
                // column overwrites the earlier one.
                row.put(columnMap.getOrDefault(column, column), cursor.getString(i));
            }
            rows.add(row);
        }
        return new QueryResult(target, rows);
    }
}
