package vast.model

data class VideoClicks2(
    var clickThrough: String = "",
    var clickTracking: String = ""
) {
    /**
     * Printed under the name VideoClicks, with both URLs in full.
     */
    override fun toString(): String = "VideoClicks(clickThrough=$clickThrough, clickTracking=$clickTracking)"
}
