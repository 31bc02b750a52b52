/*
 * Room table row storing an integer update state for each note name and note page pair.
 */
package com.tortario.qanda.data.reviewnote.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows one row per name and page combination, so a second row with the same
 * pair conflicts with the first.
 */
@Entity(tableName = "review_note_submission", primaryKeys = ["note_name", "note_page"])
data class ReviewNoteSubmissionEntity(
    @ColumnInfo(name = "note_name")
    val noteName: String,
    @ColumnInfo(name = "note_page")
    val notePage: String,
    @ColumnInfo(name = "update_state")
    val updateState: Int
)
