// Stand-in for the Melsadex SDK's media placement configuration (see MelsadexAdPlacementMedia): the placement id.
package tv.melsadex.sdk.combinedsdk.adplacement.config

data class MelsadexAdPlacementMediaConfig(val pid: Int)
