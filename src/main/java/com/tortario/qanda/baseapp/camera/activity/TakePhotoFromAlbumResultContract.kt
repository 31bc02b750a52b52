/*
 * Adapts the album picker to an activity-result contract that takes no input and returns the
 * picked item's Uri, or null.
 */
package com.tortario.qanda.baseapp.camera.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tortario.qanda.baseapp.ui.camera.CameraUtils
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract

class TakePhotoFromAlbumResultContract : ActivityResultContract<Unit, Uri?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return CameraUtils.albumIntent()
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled pick and a missing result Intent both give null.
        if (resultCode != Activity.RESULT_OK || intent == null) return null

        return intent.data
    }
}
