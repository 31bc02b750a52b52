/*
 * Pairs each exam-track and track event (start, continue, part, skip) with the string key it logs.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui

enum class TrackLog(var log: String) {
    EXAM_TRACK_START("exam_track_start"),
    EXAM_TRACK_CONTINUE("exam_track_continue"),
    TRACK_CONTINUE("track_continue"),
    TRACK_START("track_start"),
    TRACK_PART("track_part"),
    TRACK_SKIP("track_skip")
}
