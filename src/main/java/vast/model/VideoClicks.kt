/*
 * The click-through and click-tracking addresses of a creative, both empty by default.
 */
package vast.model

data class VideoClicks(
    var clickThrough: String = "",
    var clickTracking: String = ""
)
