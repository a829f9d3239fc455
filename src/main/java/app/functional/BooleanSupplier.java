/*
 * Declares a no-argument callback type that produces a boolean value.
 */
package app.functional;

public interface BooleanSupplier {
    boolean getAsBoolean();
}
