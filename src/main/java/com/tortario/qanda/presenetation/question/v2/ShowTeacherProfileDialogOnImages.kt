/*
 * Opens the zoomable image screen for the given image list, starting at the activity's initial
 * page. The two false flags are passed through as they stand.
 */
package com.tortario.qanda.presenetation.question.v2

import com.tortario.qanda.presenetation.zoom.ZoomableImageActivity

class ShowTeacherProfileDialogOnImages(
    private val activity: SelectTeacherActivity
) : (ArrayList<*>) -> Unit {
    override fun invoke(zoomableImages: ArrayList<*>) {
        activity.apply {
            startActivity(
                ZoomableImageActivity.createIntent(
                    this,
                    SelectTeacherActivity.initialPage,
                    zoomableImages,
                    false,
                    false
                )
            )
        }
    }

}
