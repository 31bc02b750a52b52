/*
 * Converts review-note domain models into the UI models used by the note screens, and maps
 * subjects and gradings to string resources. A Note becomes a NoteUiModel. A NotePage becomes a
 * page model or a user-solution model. A NotePageContent becomes a solution model, with its
 * grading result supplied by the caller. Domain subject codes are first translated to the local
 * Subject enum, so one resource table serves both.
 */
package com.tortario.qanda.reviewnote.common.model

import android.graphics.Color
import com.tortario.qanda.R
import com.tortario.qanda.data.schoolexam.mapper.toAnswerString
import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.model.NotePage
import com.tortario.qanda.domain.reviewnote.model.NotePageContent
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata

/**
 * The when has no else branch, so adding a Subject constant stops compilation until a resource is
 * chosen for it.
 */
internal fun getSubjectStringRes(subject: Subject) = when (subject) {
    Subject.MATH -> R.string.review_note_subject_math
    Subject.ENGLISH -> R.string.review_note_subject_english
    Subject.KOREAN -> R.string.review_note_subject_korean
    Subject.SCIENCE -> R.string.review_note_subject_science
    Subject.SOCIAL -> R.string.review_note_subject_social
}

/** The subject's name of a page's subject code (the note screen's problem info). */
fun NotePageMetadata.SubjectCode.getSubjectStringRes() = getSubjectStringRes(
    when (this) {
        NotePageMetadata.SubjectCode.MATH -> Subject.MATH
        NotePageMetadata.SubjectCode.ENGLISH -> Subject.ENGLISH
        NotePageMetadata.SubjectCode.KOREAN -> Subject.KOREAN
        NotePageMetadata.SubjectCode.SCIENCE -> Subject.SCIENCE
        // This is the one code whose name differs from its Subject constant.
        NotePageMetadata.SubjectCode.SOCIAL_STUDIES -> Subject.SOCIAL
    }
)

/**
 * isNew comes from the caller rather than from the page. A null displayName gives an empty title.
 * isCorrect is true only for CORRECT, so any other grading result counts as not correct.
 */
fun NotePage.toNotePageUiModel(isNew: Boolean) = NotePageUiModel(
    name = name,
    index = index,
    title = displayName ?: "",
    problemImageUris = content.problemImages.map { it.signedUri },
    date = createTime,
    isCorrect = notePageMetadata.gradingResult == NotePageMetadata.GradingResult.CORRECT,
    subject = notePageMetadata.subjectCode,
    difficulty = notePageMetadata.difficulty,
    isNew = isNew,
)

/**
 * A color string that Color.parseColor rejects falls back to PURPLE's ARGB, because runCatching
 * catches the exception. isOriginExist is true once initPageCount is above zero.
 */
fun Note.toNoteUiModel() = NoteUiModel(
    name = name,
    pageCount = notePageCount,
    coverColor = runCatching { Color.parseColor(cover.backgroundColor) }.getOrDefault(NoteColor.PURPLE.argb),
    title = displayName,
    isOriginExist = initPageCount > 0
)

/**
 * The type is CUSTOM when any value in origins equals "user", whatever its key; otherwise it is
 * ORIGIN.
 */
fun NotePage.toUserSolutionUiModel() = UserSolutionUiModel(
    type = if (this.origins.containsValue("user")) {
        UserSolutionUiModel.UserSolutionType.CUSTOM
    } else {
        UserSolutionUiModel.UserSolutionType.ORIGIN
    },
    data = this.content.userSolutionImages.map { UserSolutionUiModel.ImageData.Saved(it) }
)

/**
 * Only the first answer image and the first solution image are kept, and each is null when its
 * list is empty.
 */
fun NotePageContent.toSolutionUiModel(gradingResult: NotePageMetadata.GradingResult) = SolutionUiModel(
    myAnswer = userAnswers.toAnswerString(false),
    answer = answers.toAnswerString(false),
    answerImage = answerImages.firstOrNull(),
    solution = solutionImages.firstOrNull(),
    gradingResult = gradingResult,
)

internal fun getGradingStringRes(grading: Grading) = when (grading) {
    Grading.WRONG -> R.string.review_note_grading_wrong
    Grading.CORRECT -> R.string.review_note_grading_correct
}
