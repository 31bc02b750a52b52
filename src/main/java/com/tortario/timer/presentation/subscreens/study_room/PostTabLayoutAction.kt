package com.tortario.timer.presentation.subscreens.study_room

import com.tortario.timer.databinding.FragStudyRoomBinding

class PostTabLayoutAction(private val fragment: StudyRoomFragment) :
    Function0<Unit> {
    override fun invoke() {
        with(fragment.binding as FragStudyRoomBinding) {
            tabLayout.post(SelectTabRunnable(fragment, tabLayout))
            fragment.showStudyGroupPage(fragment.studyGroups.lastIndex)
        }
    }
}
