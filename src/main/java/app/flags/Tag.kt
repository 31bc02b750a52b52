package app.flags

/**
 * Marker interface.
 */
public interface Tag {}
