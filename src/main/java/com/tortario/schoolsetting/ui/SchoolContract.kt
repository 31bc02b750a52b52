/*
 * Launches the school setting screen with a grade source and turns the returned intent's extras
 * into the chosen school and grade.
 */
package com.tortario.schoolsetting.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.school.model.UpdateSchoolGrade

class SchoolContract : ActivityResultContract<GradeFrom, UpdateSchoolGrade?>() {
    override fun createIntent(context: Context, input: GradeFrom): Intent {
        return SchoolSettingActivity.createIntent(context, input)
    }

    /**
     * The result code is ignored, so any returned intent yields a value and only a null intent
     * yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): UpdateSchoolGrade? {
        return intent?.run {
            // Missing extras fall back to an empty school name and zero numbers.
            UpdateSchoolGrade(
                getStringExtra(SCHOOL_EXTRA_KEY) ?: "",
                getIntExtra(SCHOOL_ID_EXTRA_KEY, 0),
                getIntExtra(GRADE_SETTING_EXTRA_KEY, 0),
                getIntExtra(GRADE_CATEGORY_EXTRA_KEY, 0)
            )
        }
    }

    /**
     * The result is read under these names, so whatever sets the result must write the same keys.
     */
    companion object {
        const val SCHOOL_EXTRA_KEY = "school"
        const val SCHOOL_ID_EXTRA_KEY = "schoolId"
        const val GRADE_CATEGORY_EXTRA_KEY = "gradeCategory"
        const val GRADE_SETTING_EXTRA_KEY = "gradeSetting"
    }
}
