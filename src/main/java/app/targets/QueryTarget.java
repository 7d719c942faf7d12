/*
 * A single name, set once, that travels with a QueryResult.
 */
package app.targets;

/**
 * What a query's result is for.
 */
public final class QueryTarget {

    public final String name;

    public QueryTarget(String name) {
        this.name = name;
    }
}
