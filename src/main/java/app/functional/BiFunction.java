/*
 * Declares a two-argument function type that returns a result from both inputs.
 */
package app.functional;

public interface BiFunction<T1, T2, R> {
    R apply(T1 first, T2 second);
}
