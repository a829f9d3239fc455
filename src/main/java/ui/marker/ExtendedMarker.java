package ui.marker;

/**
 * Adds no members of its own.
 */
public interface ExtendedMarker extends BaseMarker {}
