package com.tortario.qanda.mainV2.home.ui

import android.view.View
import navigation.CameraHelpRouter
import kotlin.jvm.internal.Ref

/** Opens the camera help screen for the current camera mode, ignoring clicks that come within [intervalMillis] of the last handled one. */
private class CameraHelpClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: MainCameraFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime.element >= intervalMillis) {
            // cameraMode.value is asserted non-null; a null value throws here, before logging or
            // navigation.
            fragment.homeFirebaseLogger.logHelpClick(
                MainCameraFragment.getViewModelOf(fragment).cameraMode.value!!.second
            )
            // The mode is read again rather than reused, so it must still be non-null here.
            MainCameraFragment.navigateToFragment(
                fragment,
                CameraHelpRouter.toQandaCameraHelpActivity(MainCameraFragment.getViewModelOf(fragment).cameraMode.value!!.second.id)
            )
            lastClickTime.element = now
        }
    }
}
