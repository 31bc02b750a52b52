package com.tortario.timer.presentation.subscreens.study_room

class MoveFragmentFunction(
    private val fragment: StudyRoomFragment
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        fragment.showStudyGroupPage(position)
    }
}
