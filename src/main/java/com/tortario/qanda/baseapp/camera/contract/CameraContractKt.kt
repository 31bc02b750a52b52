/*
 * Shorter name for an activity result launcher whose input is a CameraRequest.
 */
package com.tortario.qanda.baseapp.camera.contract

import androidx.activity.result.ActivityResultLauncher
import com.tortario.qanda.baseapp.camera.model.CameraRequest

typealias CameraLauncher = ActivityResultLauncher<CameraRequest>
