/*
 * Carries the results of a camera screen as plain mutable fields, filled from intent extras by
 * fromIntent.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.content.Intent

class CameraResultData {
    var rotate = false
    var pictureUri = ""

    var qalculator = false

    var requestCode: Int = 0
    var ocrKey: String = ""

    var position: Int = -1

    companion object {
        /**
         * Extras that are absent keep the field defaults: false, an empty string, position -1 and
         * request code 0. The picture URI is read from the "pictureUriStr" key, not "pictureUri".
         */
        fun fromIntent(intent: Intent): CameraResultData {
            val data = CameraResultData()
            data.rotate = intent.getBooleanExtra("rotate", data.rotate)
            data.pictureUri = intent.getStringExtra("pictureUriStr") ?: ""
            data.ocrKey = intent.getStringExtra("ocrKey") ?: ""
            data.position = intent.getIntExtra("position", -1)
            data.requestCode = intent.getIntExtra("requestCode", 0)
            data.qalculator = intent.getBooleanExtra("qalculator", false)
            return data
        }
    }
}
