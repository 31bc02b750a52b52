/*
 * Click handler for a ranking dialog button that posts the group's id to the study room view
 * model's leaveUserGroupTrigger, then dismisses the dialog.
 */
package com.tortario.timer.presentation.subscreens.study_room.viewpager

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity

class StudyGroupRankingClickListener(
    private val rankingPageFragment: StudyGroupRankingPageFragment,
    private val studyGroupEntity: StudyGroupEntity?,
    private val dialog: BasicDialog
): View.OnClickListener {
    override fun onClick(v: View?) {
        rankingPageFragment.apply {
            studyRoomViewModel.let { studyRoomViewModel ->
                val groupId = studyGroupEntity?.id
                // A null entity or id skips the trigger, but the dialog still closes.
                if (groupId != null) {
                    studyRoomViewModel.leaveUserGroupTrigger.value = groupId
                }
            }
        }
        dialog.dismiss()
    }
}
