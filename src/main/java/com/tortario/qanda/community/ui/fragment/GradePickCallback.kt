/*
 * Passes any number on as an Int through toInt, so 3.7 becomes 3.
 */
package com.tortario.qanda.community.ui.fragment

class GradePickCallback(private val callback: (Int) -> Unit) {
    operator fun invoke(grade: Number) {
        callback(grade.toInt())
    }
}
