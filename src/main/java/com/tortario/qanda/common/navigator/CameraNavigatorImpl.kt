/*
 * Implements CameraNavigator by passing the activity and camera request straight to
 * CameraActivity.createIntent, so callers get the camera screen's intent through the interface
 * alone.
 */
package com.tortario.qanda.common.navigator

import android.content.Intent
import com.tortario.camera.ui.activity.CameraActivity
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.navigator.CameraNavigator
import com.tortario.qanda.baseapp.ui.base.BaseActivity

class CameraNavigatorImpl : CameraNavigator {
    override fun createCameraIntent(activity: BaseActivity, cameraRequest: CameraRequest): Intent =
        CameraActivity.createIntent(activity, cameraRequest)
}
