package com.tortario.timer.presentation.subscreens.study_room

import com.tortario.timer.databinding.FragStudyRoomBinding
import kq.CollectionsHelper

class PostTabLayoutAction(private val fragment: StudyRoomFragment) :
    Function0<Unit> {
    override fun invoke() {
        with(fragment.binding as FragStudyRoomBinding) {
            tabLayout.post(SelectTabRunnable(fragment, tabLayout))
            fragment.moveFragment(CollectionsHelper.lastIndex(fragment.studyGroups))
        }
    }
}
