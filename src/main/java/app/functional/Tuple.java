/*
 * Declares a generic marker type over two type parameters, with no members.
 */
package app.functional;

public interface Tuple<T1, T2> {
}
