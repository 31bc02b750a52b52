/*
 * When called with a teacher, starts ViewTeacherProfileActivity for that teacher's id and then
 * dismisses the given TeacherProfileDialog.
 */
package com.tortario.qanda.presenetation.teacher.presentation

import modules.common.domain.model.TeacherInfo2
import com.tortario.qanda.presenetation.teacher.view.TeacherProfileDialog

class ProfileOpenListener(
    private val activity: LikeTeacherListActivity,
    private val dialog: TeacherProfileDialog
) : (TeacherInfo2) -> Unit {
    override fun invoke(teacher: TeacherInfo2) {
        activity.startActivity(
            ViewTeacherProfileActivity.newIntent(
                activity,
                teacher.id
            )
        )
        // Runs after startActivity returns, so the dialog closes once the launch has been
        // requested.
        dialog.dismiss()
    }
}
