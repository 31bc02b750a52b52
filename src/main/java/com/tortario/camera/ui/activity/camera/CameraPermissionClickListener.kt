/*
 * Debounces taps to one per 2000 ms. It then asks the fragment for camera permission, or, when
 * permission is already granted, launches setupModeUi in the view's lifecycle scope. A search_try
 * event is logged in both cases.
 */
package com.tortario.camera.ui.activity.camera

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlin.jvm.internal.Ref

internal class CameraPermissionClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: CameraFragment,
) : View.OnClickListener {

    private val intervalMillis = 2000L

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()

        if (currentTimeMillis - lastClickTime.element < intervalMillis) {
            return
        }
        // Comparing against true treats a null result as not granted.
        if (true != CameraPermissionUtil.isCameraPermissionGranted(fragment.requireContext())) {
            fragment.requestCameraPermission()
        } else {
            fragment.viewLifecycleOwner.lifecycleScope.launchCoroutine { fragment.setupModeUi() }
        }
        fragment.appsFlyerTracker.logEvent("search_try", emptyMap())
        lastClickTime.element = currentTimeMillis
    }
}
