package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import com.tortario.qanda.qnote.drawing.view.q_note.db.model.SingleProblemEntity

interface SingleProblemDao {

    /**
     * This is a plain function, not suspend, so the caller decides which thread runs it.
     */
    fun insertSingleProblem(singleProblemEntity: SingleProblemEntity)
}
