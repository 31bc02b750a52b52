/*
 * Extends the read-only item collection with add and remove, each returning a
 * MutableItemCollection.
 */
package app.collection

interface MutableItemCollection<E> : ItemCollection<E>, MutableCollectionBase {
    fun add(item: E): MutableItemCollection<E>
    fun remove(item: E): MutableItemCollection<E>
}
