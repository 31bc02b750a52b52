package app.marker

/**
 * Marker interface.
 */
public interface TagMarker
