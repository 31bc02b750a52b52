/*
 * Exposes a PersistentOrderedMap's values as a read-only collection: size and contains go straight
 * to the map, while iteration is handed to ValueIterator.
 */
package vast.util

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

public class ValueCollection<K, V>(internal val map: PersistentOrderedMap<K, V>) : AbstractCollection<V>() {

    override val size: Int get() = map.size

    override operator fun contains(element: V): Boolean = map.containsValue(element)

    override fun iterator(): Iterator<V> = ValueIterator(map)
}
