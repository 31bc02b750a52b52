/*
 * Records a GifticonItem with its price and creation date; id is visible only inside its module.
 */
package com.tortario.domain.entity.shop

import java.util.Date

data class GifticonLog(
    internal var id: Int,
    var createdAt: Date,
    var item: GifticonItem,
    var price: Int
)
