/*
 * Walks a PersistentOrderedMap's values by stepping an inner iterator and returning the value of
 * each item it yields.
 */
package vast.util

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

public class ValueIterator<K, V>(map: PersistentOrderedMap<K, V>
) : Iterator<V> {

    private val mapIterator = NdaWebViewMuteHandler(map.d, map.f)

    override fun hasNext(): Boolean = mapIterator.hasNext()

    override fun next(): V = mapIterator.next().value
}
