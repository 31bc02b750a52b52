/*
 * Declares no members; the type parameter T exists only in its signature.
 */
package ad.view;

public interface TypedMarker<T> {
}
