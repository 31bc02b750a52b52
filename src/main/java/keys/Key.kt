/*
 * Marker type: Key is a Lookup that adds no members of its own.
 */
package keys

interface Key : Lookup
