/*
 * Launches the camera screen for a CameraRequest and reads its CameraResult back; the intent to
 * launch comes from AppNavigatorProvider's navigator.
 */
package com.tortario.qanda.baseapp.camera.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider

class CameraContract : ActivityResultContract<CameraRequest, CameraResult?>() {
    override fun createIntent(context: Context, input: CameraRequest): Intent {
        return AppNavigatorProvider.appNavigator.createCameraRequestIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CameraResult? {
        // The result comes only from the "cameraResult" extra, whatever the result code; a missing
        // intent gives null.
        return intent?.getParcelableExtra("cameraResult")
    }
}
