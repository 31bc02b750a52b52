/*
 * Groups classes, lessons and contents with two Int fields, currentClass and currentLesson.
 */
package com.tortario.qanda.domain.academy.model

data class AcademyHome(
    val classes: List<AcademyClass>,
    val lessons: List<StudentLesson>,
    val contents: List<CombinedContent>,
    val currentClass: Int,
    val currentLesson: Int
)
