/*
 * Mutable pair of integer coordinates, both starting at zero.
 */
package app.geometry;

public final class IntPoint {
    public int x;
    public int y;
}
