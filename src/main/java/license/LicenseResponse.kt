package license

import com.google.gson.annotations.SerializedName

/** The answer of the originals' license call: the address of the video it licenses. */
data class LicenseResponse(
    @SerializedName("url") val url: String
)
