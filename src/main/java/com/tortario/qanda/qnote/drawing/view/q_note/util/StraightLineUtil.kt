package com.tortario.qanda.qnote.drawing.view.q_note.util

class StraightLineUtil {
    /**
     * The empty companion lets functions be added as extensions on StraightLineUtil.Companion.
     */
    companion object
}
