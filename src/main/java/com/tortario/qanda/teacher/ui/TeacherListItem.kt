package com.tortario.qanda.teacher.ui

import com.tortario.qanda.domain.teacher.model.Teacher

/**
 * A row of the teacher lists (written from the recent-teacher list, its only caller): a teacher's card.
 */
sealed class TeacherListItem {
    data class TeacherCard(val teacher: Teacher) : TeacherListItem()
}
