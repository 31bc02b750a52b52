package com.tortario.camera.ui.activity.camera

import android.content.Context
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil

/**
 * Inside the returned lambda, this is the given Context.
 */
private fun CameraFragment.requestCameraPermissionContext(): Context.() -> Unit = {
    CameraPermissionUtil.showCameraPermissionDialog(this) {
        CameraPermissionUtil.requestCameraPermission(cameraPermission)
    }
}
