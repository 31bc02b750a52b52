/*
 * Contract for building the Intent that opens an academy score result.
 */
package com.tortario.qanda.baseapp.navigator

import android.app.Activity
import android.content.Intent


interface AcademyNavigator {

    fun createAcademyScoreResultIntent(activity: Activity, id: String): Intent
}
