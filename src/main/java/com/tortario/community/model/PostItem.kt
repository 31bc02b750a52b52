/*
 * Pairs an id and an integer item type with an arbitrary, reassignable payload; equality and
 * hashing cover all three.
 */
package com.tortario.community.model

import java.io.Serializable

class PostItem(
    val id: String,
    val itemType: Int,
    var item: Any? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PostItem) return false
        val other1: PostItem = other

        if (this.id != other1.id) return false
        if (this.itemType != other1.itemType) return false
        if (this.item != other1.item) return false

        return true
    }

    override fun hashCode(): Int = run {
        var result = id.hashCode()

        result = result * 31 + itemType.hashCode()

        // A null item adds 0; otherwise the payload's own hashCode is used, so reassigning item
        // changes the hash.
        result = result * 31 + item.hashCode()

        result
    }

    override fun toString(): String = "PostItem(id=$id, itemType=$itemType, item=$item)"
}
