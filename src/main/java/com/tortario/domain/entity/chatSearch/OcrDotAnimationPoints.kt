/*
 * Groups an image URL, a period and an ordered list of dot points.
 */
package com.tortario.domain.entity.chatSearch

data class OcrDotAnimationPoints(
    var image_url: String,
    var period : Float,
    var points : List<OcrDotAnimationPoint>
)
