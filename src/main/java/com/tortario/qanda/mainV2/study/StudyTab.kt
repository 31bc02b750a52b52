/*
 * Sealed tab types; createFragment's when covers all three. key is matched against link arguments,
 * and ReviewNote's key defaults to "reviewnote".
 */
package com.tortario.qanda.mainV2.study

sealed interface StudyTab {
    val title: String
    val key: String

    data class ReviewNote(
        override val title: String,
        override val key: String = "reviewnote",
    ) : StudyTab

    data class School(
        override val title: String,
        override val key: String,
        val academyId: Int,
    ) : StudyTab

    data class Academy(
        override val title: String,
        override val key: String,
        val academyId: Int,
    ) : StudyTab
}
