package com.tortario.qanda.qnote.drawing.view.q_note.db.model

/**
 * Nothing here rejects zero or negative width and height values.
 */
data class SingleProblemEntity(
    val noteId : Long,
    val problemId: Int,
    val width : Int,
    val height : Int
)
