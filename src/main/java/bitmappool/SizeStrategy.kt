package bitmappool

import android.graphics.Bitmap
import bitmaputils.BitmapUtils
import linkedmap.GroupedLinkedMap
import java.util.TreeMap

/**
 * A [PoolStrategy] that pools bitmaps by the number of bytes they take to store.
 *
 * Internally the pool uses sized lists of bitmaps so can quickly return a bitmap of the desired
 * size if present, or a larger one if it is at most four times the requested size.
 */
class SizeStrategy : PoolStrategy {

    /**
     * Groups pooled bitmaps by byte size in a linked list; entries near the tail are the first
     * candidates for eviction in removeLast.
     */
    val entries: GroupedLinkedMap<Int, Bitmap> = GroupedLinkedMap()
    /**
     * Counts pooled bitmaps per byte size. A size is removed when its count reaches zero, so
     * ceilingKey only finds sizes that still hold a bitmap.
     */
    val sizes: TreeMap<Int, Int> = TreeMap()

    override fun put2(bitmap: Bitmap) {
        // The pool key is the allocated byte count, not width, height or config, so bitmaps of
        // different shapes can share a list.
        val options = BitmapUtils.allocationByteCount(bitmap)
        val key: Int = options
        var entry = entries.map[key]
        if (entry == null) {
            // New entries are appended at the tail of the linked list.
            entry = GroupedLinkedMap.LinkedEntry(key)
            entry.prev.next = entry.next
            entry.next.prev = entry.prev
            // Splices the entry between the current tail (head.prev) and head. An existing entry
            // keeps its place, so putting a bitmap does not refresh its position.
            entry.prev = entries.head.prev
            entry.next = entries.head
            entries.head.prev = entry
            entry.prev.next = entry
            entries.map[key] = entry
        }
        var bitmapsWithSameSize: ArrayList<Bitmap>? = entry.values
        if (bitmapsWithSameSize == null) {
            bitmapsWithSameSize = arrayListOf()
            entry.values = bitmapsWithSameSize
        }

        bitmapsWithSameSize!!.add(bitmap)
        // Counts the bitmap under the same key as its list, which keeps get and decrement
        // consistent.
        val current = sizes.get(key)
        sizes.put(key, if (current == null) 1 else current + 1)
    }

    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        // For example, 100 x 100 at 4 bytes per pixel gives 40000.
        val size = BitmapUtils.bytesPerPixel(config).times(width.times(height))
        // A larger pooled size is only used if it wastes at most four times the requested size.
        val key: Int = sizes.ceilingKey(size)?.takeIf { it <= size * 4 } ?: size
        var entry = entries.map[key]
        // A missing key still gets an entry with no values. removeLast later unlinks such empty
        // entries.
        if (entry == null) {
            entry = GroupedLinkedMap.LinkedEntry(key)
            entries.map[key] = entry
        }

        // Move the entry to the head of the linked list.
        entry.prev.next = entry.next
        entry.next.prev = entry.prev
        entry.prev = entries.head
        entry.next = entries.head.next
        entry.next.prev = entry
        entry.prev.next = entry

        var result: Bitmap? = null
        val bitmaps = entry.values
        if (bitmaps != null && bitmaps.isNotEmpty()) {
            result = bitmaps.removeAt(bitmaps.lastIndex)
        }

        // The count only drops when a bitmap was actually taken. reconfigure keeps the larger
        // allocation, which is never smaller than the requested size.
        if (result != null) {
            decrement(key)
            result.reconfigure(width, height, config)
        }
        return result
    }

    /**
     * Uses the same "[bytes]" format as makeKey, for example "[40000]".
     */
    override fun keyOf(bitmap: Bitmap): String = "[${BitmapUtils.allocationByteCount(bitmap)}]"

    override fun removeLast(): Bitmap? {
        // Walks from the tail toward head and stops at the first bitmap found. Returns null once
        // every entry is empty.
        var last = entries.head.prev
        var removed: Bitmap? = null
        // Removing empty values while iterating through the list.
        while (last != entries.head) {
            val bitmaps = last.values

            if (bitmaps != null && bitmaps.isNotEmpty()) {
                removed = bitmaps.removeAt(bitmaps.lastIndex)
            }
            if (removed != null) {
                break
            } else {
                // Only the neighbours are rewritten, so last.prev still points back into the list
                // for the next step.
                last.prev.next = last.next
                last.next.prev = last.prev
                entries.map.remove(last.key)
                last = last.prev
            }
        }
        if (removed != null) {
            decrement(removed.allocationByteCount)
        }
        return removed
    }

    override fun toString(): String {
        return "SizeStrategy: entries=$entries, sizes=$sizes"
    }

    override fun makeKey(width: Int, height: Int, config: Bitmap.Config): String {
        val size: Int = BitmapUtils.bytesPerPixel(config).times(width.times(height))
        return "[$size]"
    }

    /**
     * Throws NoSuchElementException if the size has no count. A count of 1 removes the key instead
     * of storing 0.
     */
    private fun decrement(size: Int) {
        val current: Int = sizes.getValue(size)
        if (current == 1) {
            sizes.remove(size)
        } else {
            sizes.set(size, current - 1)
        }
    }
}
