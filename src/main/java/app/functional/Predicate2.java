/*
 * Declares a one-argument test that returns a boolean for the given value.
 */
package app.functional;

public interface Predicate2<T> {
    boolean test(T value);
}
