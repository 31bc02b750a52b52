package com.tortario.qanda.teacher.ui

import com.tortario.qanda.domain.teacher.model.Teacher
import com.tortario.qanda.domain.teacher.model.TeacherQuestionQueueSetting

/**
 * A row of the teacher lists (written from its callers, the recent and liked teacher lists): a teacher's card, in the
 * liked list with whether the teacher takes questions now.
 */
sealed class TeacherListItem {
    data class TeacherCard(
        val teacher: Teacher,
        val questionQueueSetting: TeacherQuestionQueueSetting? = null
    ) : TeacherListItem()
}
