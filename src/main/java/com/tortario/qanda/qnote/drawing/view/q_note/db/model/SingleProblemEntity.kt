/*
 * Room table giving the width and height of each problem within a note, deleted with that note by
 * cascade.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The key (note_id, problem_id) allows one size per problem per note.
 */
@Entity(
    tableName = "single_problem",
    primaryKeys = ["note_id", "problem_id"],
    foreignKeys = [ForeignKey(entity = DrawingNoteEntity::class, parentColumns = ["note_id"], childColumns = ["note_id"], onDelete = ForeignKey.CASCADE)]
)
data class SingleProblemEntity(
    @ColumnInfo(name = "note_id")
    val noteId : Long,
    @ColumnInfo(name = "problem_id")
    val problemId: Int,
    val width : Int,
    val height : Int
)
