/*
 * Declares the empty interface Tracker, which has no methods to implement.
 */
package app.analytics;

public interface Tracker {
}
