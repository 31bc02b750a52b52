/*
 * Function object taking an r_2 and an Int index and returning Any?.
 */
package com.tortario.qanda.reviewnote.note.ui

import b1.r_2

internal class GridItemContent : (r_2, Int) -> Any? {
    override fun invoke(
        r: r_2,
        index: Int,
    ): Any? = throw NullPointerException()
}
