/*
 * Exposes a location's text as a read-only string property.
 */
package app.data.location

public interface NamedLocation {
    public val text: String
}
