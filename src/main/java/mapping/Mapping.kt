/*
 * Empty generic marker type, contravariant in key type K and covariant in value type V.
 */
package mapping

interface Mapping<in K, out V>
