/*
 * Builds the class-setting Intent; the GradeFrom argument may be null.
 */
package com.tortario.qanda.baseapp.navigator

import android.content.Intent

import com.tortario.qanda.domain.account.model.GradeFrom
import android.app.Activity

interface SchoolLifeNavigator {
    fun createClassSettingIntent(activity: Activity, gradeFrom: GradeFrom?): Intent
}
