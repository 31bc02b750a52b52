/*
 * An ad creative's id, duration, tracking map, click links and media file.
 */
package vast.model

data class Creative(
    var creativeId: Int = 0,
    var duration: Int = 0,
    var trackEvents: Map<String, Tracking>,
    var videoClicks: VideoClicks,
    var mediaFile: MediaFile
)
