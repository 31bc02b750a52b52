package com.tortario.qanda.domain.study.model

sealed interface StudyTabType {
    data class Academy(
        val title: String,
        val academyId: Int,
        val studentId: Int
    ) : StudyTabType
    data class School(
        val title: String,
        val academyId: Int,
        val studentId: Int
    ) : StudyTabType
    object ReviewNote: StudyTabType
    object SchoolExam: StudyTabType
}
