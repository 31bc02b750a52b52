package com.tortario.timer.presentation.subscreens.study_room

import com.tortario.timer.presentation.TimerNewFeatureInviteDialog

class FeatureInviteShownHandler(
    private val fragment: StudyRoomFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isShown: Boolean) {
        if (isShown) {
            TimerNewFeatureInviteDialog().apply {
                listener = PostTabLayoutAction(fragment)
            }.show(fragment.childFragmentManager, "timer_new_feature_invite_dialog")
            // Shown once: the study room's view model shows it only while this flag is unset.
            fragment.studyRoomViewModel.localStore.putBoolean("is_first_timer_invite", false)
        }
    }
}
