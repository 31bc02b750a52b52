/*
 * Builds the intent that opens AcademyReportActivity for one report, launched from the given
 * activity.
 */
package com.tortario.qanda.common.navigator

import android.content.Intent
import com.tortario.qanda.academy.home.ui.AcademyReportActivity
import com.tortario.qanda.baseapp.navigator.AcademyNavigator
import android.app.Activity

class AcademyNavigatorImpl : AcademyNavigator {
    override fun createAcademyScoreResultIntent(context: Activity, reportId: String): Intent {
        return Intent(context, AcademyReportActivity::class.java).apply {
            // The report id is stored under the extra key "url", so the activity must read it
            // under that key.
            putExtra("url", reportId)
        }
    }
}
