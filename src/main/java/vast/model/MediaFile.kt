/*
 * A creative's media file: delivery, type, width, height and URL, defaulting empty.
 */
package vast.model

data class MediaFile(
    var delivery: String = "",
    var type: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var url: String = ""
)
