/*
 * Declares a callback type with a single no-argument cancel operation.
 */
package app.functional;

public interface Cancelable {
    void cancel();
}
