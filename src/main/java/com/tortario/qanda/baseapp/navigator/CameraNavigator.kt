/*
 * Builds a camera Intent from a BaseActivity and a CameraRequest, not a plain Context.
 */
package com.tortario.qanda.baseapp.navigator

import android.content.Intent

import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.ui.base.BaseActivity

interface CameraNavigator {

    fun createCameraIntent(activity: BaseActivity, cameraRequest: CameraRequest): Intent
}
