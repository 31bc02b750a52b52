package vast.model

data class Tracking2(
    var event: String,
    var offset: Double,
    var url: String = "",
    var sendCount: Int = 0
) {
    /**
     * Printed as Tracking, including the current sendCount alongside event and offset.
     */
    override fun toString(): String = "Tracking(event=$event, offset=$offset, url=$url, sendCount=$sendCount)"
}
