/*
 * Declares a generic marker type over two type parameters, with no methods.
 */
package app.functional;

public interface Mapping<T1, T2> {
}
