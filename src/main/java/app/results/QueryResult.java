/*
 * Pairs a query target with the rows CursorMapper built, each row a map from column to string.
 */
package app.results;

import java.util.List;
import java.util.Map;

import app.targets.QueryTarget;

public final class QueryResult {

    public final QueryTarget target;
    public final List<Map<String, String>> rows;

    public QueryResult(QueryTarget target, List<Map<String, String>> rows) {
        this.target = target;
        this.rows = rows;
    }
}
