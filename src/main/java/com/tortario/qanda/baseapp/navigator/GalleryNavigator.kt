package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.Intent

import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.community.ui.GalleryActivityContract

interface GalleryNavigator {

    /**
     * Returns a contract, while the school-exam method below builds a plain Intent.
     */
    fun createGalleryContract(): GalleryActivityContract

    fun createSchoolExamGalleryIntent(context: Context, schoolExam: CameraEntryPoint.SchoolExam): Intent
}
