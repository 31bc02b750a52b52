/*
 * Kinds of live-class events that are logged, each with its log name.
 */
package com.tortario.liveClass.zoom

enum class LiveClassLoggingType(val logName: String) {
    HANDS_UP("hand_up"),
    HANDS_DOWN("hand_down"),
    MESSAGE("chat"),
    ACTIVE_VIDEO("video_on"),
    CHANGE_NAME("change_name")
}
