package com.tortario.qanda.core

import java.util.HashMap

/**
 * Map list of dto into data class using predefined class mapping table
 * @receiver list of dto
 * @param table predefined class mapping table
 */
fun List<Any>.mapByClass(table: HashMap<Class<*>, (Any) -> Any>): List<Any> {
    if (isEmpty()) return emptyList()
    // The mapper is chosen from the first element's class only, so every element must share that
    // class.
    val mapper = table[this.first().javaClass] ?: error("Unknown class type : ${this.first().javaClass.canonicalName}")
    return this.map {
        mapper(it)
    }
}
