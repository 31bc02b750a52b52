/*
 * Declares the empty interface Client, which has no methods to implement.
 */
package app.api;

public interface Client {
}
