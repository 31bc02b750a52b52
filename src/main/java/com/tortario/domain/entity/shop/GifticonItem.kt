/*
 * Ties one Gifticon product to its image, id, dates and nullable isUsed flag.
 */
package com.tortario.domain.entity.shop

import java.util.Date

data class GifticonItem(
    var isUsed: Boolean?,
    var createdAt: Date,
    var expiredAt: Date,
    var product: Gifticon,
    var image: String,
    var id: Int
)
