/*
 * Bridges the activity-result API to ClassSettingActivity. The UpdateClass input is unpacked into
 * that activity's launch intent. On RESULT_OK, the returned extras are packed back into an
 * UpdateClass whose id, title and status come from the result. Any other result code gives null.
 */
package com.tortario.schoolsetting.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.tortario.qanda.domain.school.model.UpdateClass

class ClassSettingContract : ActivityResultContract<UpdateClass, UpdateClass?>() {
    override fun createIntent(context: Context, input: UpdateClass): Intent {
        return ClassSettingActivity.newIntent(
            context = context,
            schoolId = input.schoolId,
            grade = input.grade,
            classId = input.classId,
            from = input.from,
            classStatus = input.classStatus
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): UpdateClass? {
        return if (resultCode == Activity.RESULT_OK) {
            val className = intent?.getStringExtra("className")
            // A null intent makes classId null rather than -1; -1 appears only when a non-null
            // intent lacks the extra.
            val classId = intent?.getLongExtra("classId", -1L)
            val classStatus = intent?.getStringExtra("classStatus")
            UpdateClass(classId = classId, classTitle = className, classStatus = classStatus)
        } else {
            null
        }
    }

    companion object
}
