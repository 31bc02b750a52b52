/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.data;

public interface Storable {
}
