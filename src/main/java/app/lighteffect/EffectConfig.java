/*
 * Holds one mutable int, type, with no behaviour of its own.
 */
package app.lighteffect;

public final class EffectConfig {
    public int type;
}
