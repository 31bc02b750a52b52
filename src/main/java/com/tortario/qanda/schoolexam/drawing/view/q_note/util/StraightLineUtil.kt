/*
 * Declares a class with only an empty companion object.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.util

class StraightLineUtil {
    companion object
}
