/*
 * Serializable product record whose availableCount returns 300 when type is 1, otherwise count.
 */
package com.tortario.domain.entity.shop

import java.io.Serializable

data class Gifticon(
    var id: Int,
    var price: Int,
    var image: String?,
    var title: String?,
    var type: Int,
    var count: Int
    ) : Serializable {

    val availableCount: Int
        get() = if (type == 1) 300 else count

}
