/*
 * Declares the empty interface Provider, which has no methods to implement.
 */
package app.model;

public interface Provider {
}
