package license

/** The video that the original's detail plays: its address, speed index and subtitle and redirect flags. */
data class PreviewVideoUrl(
    val videoUrl: String,
    val playbackSpeedIndex: Int,
    val isSubtitleEnable: Boolean = false,
    val isRedirect: Boolean = false
)
