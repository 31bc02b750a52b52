/*
 * Handles selection in the profile dialog by opening the full profile screen for the teacher given
 * at construction, then dismissing that dialog. The teacher passed to invoke is not used.
 */
package com.tortario.qanda.presenetation.question.v2

import app.shared.domain.teacher.TeacherInfo2
import com.tortario.qanda.presenetation.teacher.presentation.ViewTeacherProfileActivity
import com.tortario.qanda.presenetation.teacher.view.TeacherProfileDialog

class ShowTeacherProfileDialogOnSelect(
    private val activity: SelectTeacherActivity,
    private val teacherInfo: TeacherInfo2,
    private val dialog: TeacherProfileDialog
) : (TeacherInfo2) -> Unit {
    override fun invoke(selectedTeacher: TeacherInfo2) {
        activity.apply {
            startActivity(
                ViewTeacherProfileActivity.newIntent(
                    this,
                    teacherInfo.id
                )
            )
        }
        // Dismisses only after the profile screen has been requested, so the dialog closes as the
        // new screen opens.
        dialog.dismiss()
    }

}
