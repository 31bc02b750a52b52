package vast.model

data class MediaFile2(
    var delivery: String = "",
    var type: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var url: String = ""
) {
    /**
     * Labels the output as MediaFile, with the url printed in full.
     */
    override fun toString(): String =
        "MediaFile(delivery=$delivery, type=$type, width=$width, height=$height, url=$url)"
}
