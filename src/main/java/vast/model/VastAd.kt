/*
 * Holds one parsed ad's text fields, its creative tracking setup, a native item, play URLs and an
 * error, and renders all of it as text. toString reads error.errorCode to choose between a full
 * dump and an error-only dump, so whoever fills the fields must also set that code for them to
 * appear.
 */
package vast.model

class VastAd {
    var adId: String = ""
    var adSystem: String = ""
    var adTitle: String = ""
    var impressionUrl: String = ""
    var description: String = ""

    /**
     * Each new ad starts with nine tracking entries keyed by short names; the three progress
     * entries carry 3.0, 15.0 and 30.0, matching the digits in their names, and all others carry
     * 0.0.
     */
    var creative: Creative =
        Creative(
            trackEvents = mapOf(
                "imp" to Tracking("imp", 0.0),
                "start" to Tracking("start", 0.0),
                "vimp" to Tracking("progress_03", 3.0),
                "sec15" to Tracking("progress_15", 15.0),
                "sec30" to Tracking("progress_30", 30.0),
                "qtr1" to Tracking("firstQuartile", 0.0),
                "qtr2" to Tracking("midpoint", 0.0),
                "qtr3" to Tracking("thirdQuartile", 0.0),
                "qtr4" to Tracking("complete", 0.0)
            ), videoClicks = VideoClicks(), mediaFile = MediaFile()
        )
    var nativeItem: NativeItem = NativeItem()
    var playTypeAtpUrl: String = ""
    var playTypeCtpUrl: String = ""
    /**
     * Defaults to 100 and is not range-checked here.
     */
    var viewableRate: Int = 100
    var videoAspectRatio: String = "16:9"
    /**
     * With this default the code is empty rather than "E000", so an untouched ad prints only
     * errorCode and errorMessage.
     */
    var error: VastAdError = VastAdError("", "")
    override fun toString(): String {
        var output: StringBuilder = java.lang.StringBuilder()

        // All fields are printed only for error code "E000"; otherwise just the error.
        if (error.errorCode == "E000") {
            output.append(
                """
                VastAd {
                    adId = $adId
                    adSystem = $adSystem
                    adTitle = $adTitle
                    impressionUrl = $impressionUrl
                    description = $description
                    creative = $creative
                    nativeItem = $nativeItem
                    playTypeAtpUrl = $playTypeAtpUrl
                    playTypeCtpUrl = $playTypeCtpUrl
                    viewableRate = $viewableRate
                    videoAspectRatio = $videoAspectRatio
                    errorCode = ${error.errorCode}
                    errorMessage = ${error.errorMessage}
                }
            """.trimIndent()
            )
        } else {
            output.append(
                """
                VastAd {
                    errorCode = ${error.errorCode}
                    errorMessage = ${error.errorMessage}
                }
            """.trimIndent()
            )
        }
        return output.toString()
    }
}
