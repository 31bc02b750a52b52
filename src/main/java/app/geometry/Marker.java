/*
 * Declares an empty final class with no fields, methods or subclasses.
 */
package app.geometry;

public final class Marker {
}
