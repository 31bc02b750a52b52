/*
 * Classifies and grades a note page: optional subject, course, section and unit codes with their
 * titles, source and difficulty, plus a grading result that is always required.
 */
package com.tortario.qanda.domain.reviewnote.model

data class NotePageMetadata(
    val subjectCode: SubjectCode?,
    val course: String?,
    val courseTitle: String?,
    val section: String?,
    val sectionTitle: String?,
    val unit: String?,
    val unitTitle: String?,
    val source: String?,
    val difficulty: Difficulty?,
    val gradingResult: GradingResult
) {
    /**
     * Lets callers give only subject, source and difficulty, all defaulting to null, with a
     * required grading result; every course, section and unit field is set to null.
     */
    constructor(
        subjectCode: SubjectCode? = null,
        source: String? = null,
        difficulty: Difficulty? = null,
        gradingResult: GradingResult
    ) : this(
        subjectCode = subjectCode,
        course = null,
        courseTitle = null,
        section = null,
        sectionTitle = null,
        unit = null,
        unitTitle = null,
        source = source,
        difficulty = difficulty,
        gradingResult = gradingResult
    )

    enum class SubjectCode {
        KOREAN, ENGLISH, MATH, SCIENCE, SOCIAL_STUDIES
    }

    /**
     * Each level carries a numeric score that rises in declaration order, from 0 for NONE to 99
     * for EXTREME.
     */
    enum class Difficulty(val value: Int) {
        NONE(0),
        EASY(10),
        MEDIUM(30),
        UPPER_MEDIUM(50),
        HARD(70),
        VERY_HARD(90),
        EXTREME(99);

        companion object {
        }
    }

    enum class GradingResult {
        GRADING_RESULT_UNSPECIFIED, CORRECT, INCORRECT
    }
}
