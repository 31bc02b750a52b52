/*
 * Launches GradeSettingActivity from an UpdateGrade's school id, grade category and origin. It
 * hands back the raw result code and ignores any returned intent data.
 */
package com.tortario.schoolsetting.ui

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.tortario.qanda.domain.school.model.UpdateGrade

class GradeSettingContract : ActivityResultContract<UpdateGrade, Int>() {
    override fun createIntent(context: Context, input: UpdateGrade): Intent {
        return GradeSettingActivity.createIntent(
            context = context,
            schoolId = input.schoolId,
            gradeCategory = input.gradeCategory,
            from = input.from
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        // Callers compare this value against Activity.RESULT_OK themselves.
        return resultCode
    }

    companion object
}
