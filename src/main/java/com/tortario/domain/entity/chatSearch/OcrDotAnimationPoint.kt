/*
 * One dot point with x and y plus duration and offset, defaulting to 0, 0, 0.5 and 0.
 */
package com.tortario.domain.entity.chatSearch

data class OcrDotAnimationPoint(
    var x : Float = 0.0F,
    var y : Float = 0.0F,
    var duration : Float = 0.5F,
    var offset : Float = 0.0F
)
