/*
 * Builds event delegates that write each placement event to the debug log, then pass it to an
 * optional handler.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.interfaces

import android.util.Log
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement

object MelsadexAdPlacementEventsDelegateFactory {
    private const val TAG = "MelsadexEventsDelegate"

    /** Creates a delegate that logs every placement event, then forwards it to [customHandler] if any */
    fun create(
        logTag: String? = null,
        customHandler: (
            (
                placement: MelsadexAdPlacement<*, *>,
                event: MelsadexAdPlacementEventName,
                data: Map<String, Any?>?,
            ) -> Unit
        )? = null,
    ): MelsadexAdPlacementEventsDelegate = MelsadexAdPlacementEventsDelegate { placement, event, data ->
        val placementName = placement::class.simpleName
        // The tag falls back to the shared TAG when logTag is null; the message joins the
        // placement's class name, the event and the data, which prints as null when absent.
        Log.d(logTag ?: TAG, "$placementName: $event: $data")
        // Runs after logging, so every event is logged even if the handler throws; with no
        // handler, only the log entry is made.
        customHandler?.invoke(placement, event, data)
    }
}
