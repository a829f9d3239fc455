/*
 * Interface with no members; it only tags the classes that implement it.
 */
package ui.marker;

public interface PlainMarker {
    }
