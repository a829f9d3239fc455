/*
 * Declares a one-argument consumer whose accept may throw InterruptedException.
 */
package app.functional;

public interface ThrowingConsumer<T> {
    void accept(T value) throws InterruptedException;
}
