/*
 * Launches GradeSettingActivity for a grade pick and returns the chosen grade; the Boolean input
 * marks whether the request comes from the profile.
 */
package com.tortario.qanda.profile.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.schoolsetting.ui.GradeSettingActivity

class ProfileGradeSettingContract : ActivityResultContract<Pair<Int, Boolean>, Int?>() {
    override fun createIntent(context: Context, input: Pair<Int, Boolean>): Intent {
        return GradeSettingActivity.createIntent(context, 0, input.first, if (input.second) GradeFrom.PROFILE else GradeFrom.OTHERS)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        // The result code is ignored: this returns null only when there is no intent, and 0 when
        // the extra is absent.
        return intent?.getIntExtra("gradeSetting", 0)
    }
}
