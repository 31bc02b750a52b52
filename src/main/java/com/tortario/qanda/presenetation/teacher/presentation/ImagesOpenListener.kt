/*
 * A function object that, when called with a list of image strings, starts ZoomableImageActivity
 * from the given activity, passing that list.
 */
package com.tortario.qanda.presenetation.teacher.presentation

import com.tortario.qanda.presenetation.zoom.ZoomableImageActivity

class ImagesOpenListener(
    private val activity: LikeTeacherListActivity
) : (ArrayList<String>) -> Unit {
    override fun invoke(images: ArrayList<String>) {
        // The 0 and two false arguments are fixed, so every call opens the viewer the same way.
        activity.startActivity(
            ZoomableImageActivity.createIntent(
                activity,
                0,
                images,
                false,
                false
            )
        )
    }
}
