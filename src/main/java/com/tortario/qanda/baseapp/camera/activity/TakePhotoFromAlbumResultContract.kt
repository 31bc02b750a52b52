package com.tortario.qanda.baseapp.camera.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tortario.qanda.baseapp.ui.camera.CameraUtils
import tasks.f_2
import i.a_2

class TakePhotoFromAlbumResultContract : a_2<Unit, Uri?>() {
    override fun a(context: f_2, input: Unit): Intent {
        return CameraUtils.albumIntent()
    }

    /**
     * Returns null when the pick is not RESULT_OK or no intent comes back; otherwise the intent's
     * data URI.
     */
    override fun c(resultCode: Int, intent: Intent?): Uri? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null

        return intent.data
    }
}
