/*
 * The fields that filters read from a page: correctness, plus nullable difficulty and subject.
 */
package com.tortario.qanda.reviewnote.common.model

import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata

interface NoteFilterable {
    val isCorrect: Boolean // gradingResult
    val difficulty: NotePageMetadata.Difficulty?
    val subject: NotePageMetadata.SubjectCode?
}
