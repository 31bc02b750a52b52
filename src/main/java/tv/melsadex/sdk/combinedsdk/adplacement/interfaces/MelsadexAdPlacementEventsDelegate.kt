/*
 * Declares a single-method callback that receives each event raised by an ad placement, with the
 * event name and optional data.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.interfaces

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement

public fun interface MelsadexAdPlacementEventsDelegate {
    public fun onPlacementEvent(
        placement: MelsadexAdPlacement<*, *>,
        event: MelsadexAdPlacementEventName,
        data: Map<String, Any?>?,
    )
}
