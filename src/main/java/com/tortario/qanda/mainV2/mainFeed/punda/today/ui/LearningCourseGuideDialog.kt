package com.tortario.qanda.mainV2.mainFeed.punda.today.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.tortario.qanda.R

/**
 * The learning course screen's help, written from LearningCourseActivity (its help button, and once on the first
 * course load): what the course's genres and grades mean, closed by its button.
 */
class LearningCourseGuideDialog(context: Context) {
    private val dialog = AlertDialog.Builder(context)
        .setTitle(R.string.learning_course_guide_title)
        .setMessage(R.string.learning_course_guide_message)
        .setPositiveButton(R.string.btn_ok, null)
        .create()

    fun show() = dialog.show()
}
