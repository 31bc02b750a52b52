/*
 * Receives the seek bar position, in seconds, when the user releases a drag.
 */
package com.tortario.qanda.study.academy.lectureplayer

interface LectureVideoPlayerSeekBarListener {
    fun seekTo(time: Float)
}
