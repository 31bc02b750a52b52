/*
 * Implements GalleryNavigator in two ways: a new GalleryActivityContract for result-based
 * launches, and a plain explicit intent to GalleryActivity that carries the school exam entry
 * point.
 */
package com.tortario.qanda.common.navigator

import android.content.Context
import android.content.Intent
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.navigator.GalleryNavigator
import com.tortario.qanda.community.ui.GalleryActivityContract
import com.tortario.qanda.community.ui.activity.GalleryActivity

class GalleryNavigatorImpl : GalleryNavigator {
    override fun createGalleryContract(): GalleryActivityContract = GalleryActivityContract()

    override fun createSchoolExamGalleryIntent(context: Context, schoolExam: CameraEntryPoint.SchoolExam): Intent {
        // Same screen as the community contract, but entered from the school exam.
        return Intent(context, GalleryActivity::class.java).apply {
            // The key is a string literal here, so whatever reads this extra has to use the same
            // "entry_point" text.
            putExtra("entry_point", schoolExam)
        }
    }
}
