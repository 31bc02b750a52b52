package com.tortario.punda.entity

/**
 * A row of the learning course page, written from MyLearningCourseFragment: a chapter (level 1), a section (level 2)
 * or a genre (level 3, with the user's grade of it, if any).
 */
data class CourseListItem(
    val id: Int,
    val name: String,
    var isChecked: Boolean,
    val order: Int,
    val viewType: Int,
    val grade: String? = null,
)
