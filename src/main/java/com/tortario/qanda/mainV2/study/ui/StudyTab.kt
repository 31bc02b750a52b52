/*
 * Models the four kinds of study screen tab. Each has a display title and a key. The pager adapter
 * compares an academy or school tab's key with the academy id in a deep link to decide which tab
 * receives it.
 */
package com.tortario.qanda.mainV2.study.ui

sealed interface StudyTab {
    val title: String

    val key: String

    data class Academy(
        override val title: String,
        override val key: String,
        val academyId: Int,
    ) : StudyTab

    data class School(
        override val title: String,
        override val key: String,
        val academyId: Int,
    ) : StudyTab

    data class SchoolExam(
        override val title: String,
        override val key: String = "schoolexam",
    ) : StudyTab

    data class ReviewNote(
        override val title: String,
        override val key: String = "reviewnote",
    ) : StudyTab
}
