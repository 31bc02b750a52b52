/*
 * Binds an already inflated view to its generated camera fragment layout binding.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import android.view.View

import com.tortario.qanda.databinding.FragMainHomeCameraBinding

fun mainCameraFragmentBinding(view: View): FragMainHomeCameraBinding {
    return FragMainHomeCameraBinding.bind(view)
}
