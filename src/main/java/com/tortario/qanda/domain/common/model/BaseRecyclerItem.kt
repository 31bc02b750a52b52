/*
 * Serializable open base for list items; equals and hashCode use only recyclerType, so two
 * subclass instances of type 2 compare equal.
 */
package com.tortario.qanda.domain.common.model

import kotlinx.serialization.Serializable

@Serializable
open class BaseRecyclerItem(
    var recyclerType: Int = 0
) {

    override fun equals(other: Any?): Boolean {
        val item = other as? BaseRecyclerItem
        return item != null && this.recyclerType == item.recyclerType
    }

    override fun hashCode(): Int {
        return recyclerType
    }
}
