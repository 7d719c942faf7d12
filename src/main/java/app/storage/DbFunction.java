/*
 * A function applied to a database object by LocalStore.run, returning whatever it produces.
 */
package app.storage;

public interface DbFunction {

    Object apply(Object database);
}
