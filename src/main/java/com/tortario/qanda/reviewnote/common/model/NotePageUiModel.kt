/*
 * Display data for one note page, built by toNotePageUiModel or by the dummy builder. Implementing
 * NoteFilterable lets filters read its correctness, subject and difficulty.
 */
package com.tortario.qanda.reviewnote.common.model

import kotlinx.datetime.LocalDateTime
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata

data class NotePageUiModel(
    val name: String,
    val index: Int,
    val title: String,
    val problemImageUris: List<String>,
    val date: LocalDateTime,
    override val isCorrect: Boolean,
    override val subject: NotePageMetadata.SubjectCode?,
    override val difficulty: NotePageMetadata.Difficulty?,
    val isNew: Boolean,
) : NoteFilterable
