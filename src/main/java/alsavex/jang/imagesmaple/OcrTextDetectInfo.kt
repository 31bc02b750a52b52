/*
 * Groups an image URL, a period and the detected text points.
 */
package alsavex.jang.imagesmaple

data class OcrTextDetectInfo(
    var image_url: String,
    var period: Float,
    var points: MutableList<OctTextDetectPointInfo>
)
