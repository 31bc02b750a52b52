/*
 * Maps a camera mode value to a Boolean telling whether it equals the mode picked by kind: 0
 * question, 1 formula, 2 search.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.arch.core.util.Function

import com.tortario.baseapp.data.camera.QandaCameraMode

class CameraModeMatcher(val kind: Int) : Function<Any?, Any> {
    override fun apply(t: Any?): Any = when (kind) {
        0 -> QandaCameraMode.QUESTION == t
        1 -> QandaCameraMode.FORMULA == t
        2 -> QandaCameraMode.SEARCH == t
        else -> throw NullPointerException()
    }
}
