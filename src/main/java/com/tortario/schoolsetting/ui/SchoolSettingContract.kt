/*
 * Launches SchoolSettingActivity for a given GradeFrom origin. On RESULT_OK, it rebuilds an
 * UpdateSchool from the returned school name, school id and grade category extras; any other
 * result code yields null.
 */
package com.tortario.schoolsetting.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.school.model.UpdateSchool

class SchoolSettingContract : ActivityResultContract<GradeFrom, UpdateSchool?>() {
    override fun createIntent(context: Context, input: GradeFrom): Intent {
        return SchoolSettingActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): UpdateSchool? {
        return if (resultCode == Activity.RESULT_OK) {
            // A missing int extra becomes -1, while a null intent makes both ints null.
            val schoolId = intent?.getIntExtra("schoolId", -1)
            val schoolName = intent?.getStringExtra("school")
            val gradeCategory = intent?.getIntExtra("gradeCategory", -1)
            UpdateSchool(schoolName, schoolId, gradeCategory)
        } else {
            null
        }
    }

    companion object
}
