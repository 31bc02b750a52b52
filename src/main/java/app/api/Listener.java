/*
 * Declares the empty interface Listener, which has no methods to implement.
 */
package app.api;

public interface Listener {
}
