package com.tortario.qanda.domain.teacher.model

import com.tortario.qanda.domain.qna.model.ShortQuestion

data class TeacherInfo(
    val teacher: Teacher,
    val statistics: TeacherStatistics,
    val reviewedQuestions: List<ShortQuestion>
)
