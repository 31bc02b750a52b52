package com.tortario.qanda.common.navigator

import android.content.Intent
import com.tortario.qanda.baseapp.navigator.SchoolLifeNavigator
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.schoollife.SchoolLifeHomeActivity
import com.tortario.schoolsetting.ui.ClassSettingActivity
import android.app.Activity

class SchoolLifeNavigatorImpl : SchoolLifeNavigator {
    /**
     * After the class is set from a school-life widget, the school-life screen opens; the widget
     * name travels as its entry point.
     */
    override fun createClassSettingIntent(activity: Activity, gradeFrom: GradeFrom?): Intent =
        Intent(activity, SchoolLifeHomeActivity::class.java).apply {
            putExtra("entryPoint", gradeFrom?.name.orEmpty())
        }
}
