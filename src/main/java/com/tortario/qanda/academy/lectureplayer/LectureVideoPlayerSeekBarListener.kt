package com.tortario.qanda.academy.lectureplayer

/**
 * Receives the second at which the user released the thumb.
 */
interface LectureVideoPlayerSeekBarListener {
    fun onSeekRequested(position: Float)
}
