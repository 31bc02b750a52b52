/*
 * Exposes a read-only NamedLocation for any type that carries a location.
 */
package app.data.location

public interface LocationHolder {
    public val location: NamedLocation
}
