/*
 * Fixed subject ids, 1 to 5, that SpecialtySubject matches its raw id against.
 */
package com.tortario.domain.teacher.model

enum class SpecialtySubjectType(val subjectId: Int) {
    MATH(1),
    SCIENCE(2),
    SOCIETY(3),
    KOREAN(4),
    ENGLISH(5)
}
