package com.tortario.qanda.teacher.ui

/** What a liked-teacher card tells its list (written from its caller, LikeTeacherListActivity). */
interface TeacherCallbacks {
    interface Listener {
        fun onTeacherClick(teacher: com.tortario.qanda.domain.teacher.model.Teacher?)
        fun onAskQuestionClick(item: TeacherListItem.TeacherCard)
        fun onItemClick(item: TeacherListItem)
    }
}
