/*
 * Removes map entries in place through the entry iterator, so entries are deleted safely during
 * traversal.
 */
package tv.melsadex.sdk.utils

fun <K, V> MutableMap<K, V>.removeNullValues() = removeBy { value == null }

fun <K, V> MutableMap<K, V>.removeBy(isRemovable: Map.Entry<K, V>.() -> Boolean) {
    val iterator = entries.iterator()
    while (iterator.hasNext()) {
        if (iterator.next().isRemovable()) {
            iterator.remove()
        }
    }
}
