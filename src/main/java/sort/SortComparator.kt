/*
 * Compares in one of three ways chosen by type: SortItem by nullable key descending,
 * SortGroup.Item by key ascending, and any other type as File by name descending. Both arguments
 * are cast, so mismatched objects throw ClassCastException.
 */
package sort

import group.SortGroup
import java.io.File

class SortComparator(val type: Int) : Comparator<Any> {

  override fun compare(left: Any, right: Any): Int {
    return when (type) {
      0 -> {
        val l = left as SortItem
        val r = right as SortItem
        // Missing keys sort first and are equal to each other, else keys descending
        val leftKey = l.sortKey
        if (leftKey == null) {
          if (r.sortKey == null) 0 else -1
        } else {
          val rightKey = r.sortKey
          // Swapping the operands gives descending order: when the left key is smaller, the result
          // is positive, so the larger key comes first.
          if (rightKey == null) 1 else rightKey.compareTo(leftKey)
        }
      }
      1 -> {
        val l = left as SortGroup.Item
        val r = right as SortGroup.Item
        l.key().compareTo(r.key())
      }
      else -> {
        val l = left as File
        val r = right as File
        // String.compareTo is case-sensitive, and the swapped operands make the order descending.
        r.name.compareTo(l.name)
      }
    }
  }
}
