/*
 * Marker interface with no members, implemented by BaseLayoutDelegate and SimpleLayoutDelegate.
 */
package app.layout;

public interface LayoutDelegate {
}
