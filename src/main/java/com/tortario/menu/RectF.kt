/*
 * Holds four float edges, and the no-argument constructor sets all of them to zero.
 */
package com.tortario.menu

data class RectF(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {
    constructor() : this(0F,0F,0F,0F)
}
