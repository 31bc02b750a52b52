package com.tortario.qanda.domain.teacher.model

// 과목 1: 수학, 2: 과학, 3: 사회, 4: 국어, 5: 영어
enum class SpecialtySubjectType(val subjectId: Int) {
    /**
     * Ids are matched by SpecialtySubject.getSubjectType, so keep them unique.
     */
    MATH(1),
    SCIENCE(2),
    SOCIETY(3),
    KOREAN(4),
    ENGLISH(5)
}
