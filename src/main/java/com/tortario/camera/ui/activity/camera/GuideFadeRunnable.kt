/*
 * Hides the preview cover by setting its alpha to 0, and skips this when the fragment is inactive
 * so binding is not touched.
 */
package com.tortario.camera.ui.activity.camera

import com.tortario.qanda.baseapp.util.isFragmentInactive

internal class GuideFadeRunnable(
    val fragment: CameraFragment
) : Runnable {
    override fun run() {
        if (fragment.isFragmentInactive().not()) {
            fragment.binding.previewCover.alpha = 0f
        }
    }
}
