package com.tortario.qanda.baseapp.navigator

import android.content.Intent

import com.tortario.qanda.academy.result.ui.AcademyScoreResultActivity

interface AcademyNavigator {

    /**
     * Takes the activity instance itself, so callers need that exact screen.
     */
    fun createAcademyScoreResultIntent(activity: AcademyScoreResultActivity, id: String): Intent
}
