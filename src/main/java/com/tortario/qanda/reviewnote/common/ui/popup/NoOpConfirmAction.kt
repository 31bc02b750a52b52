/*
 * Confirm callback that ignores the text, grading, subject and difficulty it receives and returns
 * Unit, for places that require this Function4 type.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import com.tortario.qanda.reviewnote.common.model.Difficulty
import com.tortario.qanda.reviewnote.common.model.Grading
import com.tortario.qanda.reviewnote.common.model.Subject

internal object NoOpConfirmAction : Function4<String, Grading, Subject?, Difficulty?, Unit> {
    override fun invoke(
        p1: String,
        p2: Grading,
        p3: Subject?,
        p4: Difficulty?,
    ): Unit = Unit
}
