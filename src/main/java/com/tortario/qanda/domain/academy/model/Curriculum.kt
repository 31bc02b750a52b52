package com.tortario.qanda.domain.academy.model

data class Curriculum(
    val course: String,
    val chapter: String,
    val section: String,
    val unit: String,
    val questionType: String
) {
    /** Level (0 = course .. 4 = question type) at which the two differ first; 5 if all are equal. */
    fun indexOfFirstDifference(other: Curriculum): Int {
        return when {
            course != other.course -> 0
            chapter != other.chapter -> 1
            section != other.section -> 2
            unit != other.unit -> 3
            questionType != other.questionType -> 4
            else -> 5
        }
    }
}
