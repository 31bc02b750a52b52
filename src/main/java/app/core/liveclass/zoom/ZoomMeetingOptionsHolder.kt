package app.core.liveclass.zoom

import us.zoom.sdk.StartMeetingOptions

/** The meeting options shared by the live class's joins. */
object ZoomMeetingOptionsHolder {
    val startMeetingOptions = StartMeetingOptions()
}
