/*
 * Offers two ways into a gallery. One is an activity-result contract that takes a
 * GalleryContractModel and returns the chosen images. The other is a plain Intent for a
 * school-exam camera entry point.
 */
package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.Intent

import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.domain.community.model.GalleryContractModel
import androidx.activity.result.contract.ActivityResultContract

interface GalleryNavigator {

    /**
     * The contract's output is a nullable Pair of two SelectedImage lists, so callers must handle
     * a null result.
     */
    fun createGalleryContract(): ActivityResultContract<GalleryContractModel, Pair<List<SelectedImage>, List<SelectedImage>>?>

    fun createSchoolExamGalleryIntent(context: Context, schoolExam: CameraEntryPoint.SchoolExam): Intent
}
