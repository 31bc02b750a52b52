package util

import java.util.LinkedHashMap

// Holds a map that keeps insertion order.
class OrderedMapHolder {
    /**
     * Iteration follows first insertion; putting an existing key again keeps its position.
     */
    val map = LinkedHashMap<Any, Any>()
}
