// Stand-in for the Melsadex SDK's media placement configuration (read by the SDK copy's MelsadexAdPlacementMedia):
// the placement id, the page the ad sits in and whether the SDK's validation tool runs.
package tv.melsadex.sdk.combinedsdk.adplacement.config

data class MelsadexAdPlacementMediaConfig(
    val pid: Int,
    val articleUrl: String = "",
    val enableValidationTool: Boolean = false,
)
