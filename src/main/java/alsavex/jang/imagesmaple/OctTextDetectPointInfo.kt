/*
 * One overlay point: a position, a duration and an offset into the period.
 */
package alsavex.jang.imagesmaple

data class OctTextDetectPointInfo(
    var x: Float = 0F,
    var y: Float = 0F,
    var duration: Float = 0.5F,
    var offset: Float = 0F
)
