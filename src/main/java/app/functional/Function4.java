/*
 * Declares a one-argument function type that maps a value to a result.
 */
package app.functional;

public interface Function4<T, R> {
    R apply(T value);
}
