package vast.model

data class Creative2(
    var creativeId: Int = 0,
    var duration: Int = 0,
    var trackEvents: Map<String, Tracking2>,
    var videoClicks: VideoClicks2,
    var mediaFile: MediaFile2
) {
    /**
     * Prints under the name Creative, not Creative2, unlike the default data-class form.
     */
    override fun toString(): String =
        "Creative(creativeId=$creativeId, duration=$duration, trackEvents=$trackEvents, videoClicks=$videoClicks, mediaFile=$mediaFile)"
}
