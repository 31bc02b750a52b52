/*
 * Pairs one Gifticon, held in teacherOrder, with an integer count.
 */
package com.tortario.domain.entity.shop

data class GifticonOrder(
    var teacherOrder: Gifticon,
    var count: Int
)
