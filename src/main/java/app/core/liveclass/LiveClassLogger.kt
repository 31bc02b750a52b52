package app.core.liveclass

import com.tortario.baseapp.logAppEvent
import com.tortario.qanda.log.tracker.Tracker

/** The live class's events, logged on the app's tracker. */
class LiveClassLogger(val app: Tracker) {
    fun logLectureClick(subject: String, lectureId: Int) {
        app.logAppEvent("type" to "lecture_click", "subject" to subject, "lecture_id" to lectureId.toString())
    }
}
