/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package app.model;

public interface Identifiable {
}
