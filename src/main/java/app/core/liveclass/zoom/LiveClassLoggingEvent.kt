package app.core.liveclass.zoom

import com.tortario.liveClass.zoom.LiveClassLoggingType

/** One logged action of the user in a live class meeting, with its extra parameters. */
class LiveClassLoggingEvent(
    val event: LiveClassLoggingType,
    vararg val extras: Pair<String, String>
)
