/*
 * Receives the crop view's output, saves the cropped bitmap and passes its uri and ratios to the
 * activity's startSearch, showing a short message when the bitmap or saved uri is missing.
 */
package com.tortario.qanda.presenetation.cropV2

import android.graphics.Bitmap

import app.core.base.util.ActivityUtils
import app.core.media.DateFormatter

import com.tortario.baseapp.camera.CropImageView
import com.tortario.baseapp.camera.CropImageView.CroppedRectRatio

import timber.log.Timber

class CropCallback(private val activity: CropActivityV2, private val modeString: String) :
    CropImageView.OnCropListener {
    override fun onBitmapReady(bitmap: Bitmap?) = Unit
    override fun onCropped(
        cropped: Bitmap?,
        leftRatio: CroppedRectRatio?,
        rightRatio: CroppedRectRatio?,
    ) {
        if (cropped != null) {
            val uri = DateFormatter.saveBitmap(activity, cropped)
            // A search needs both a saved uri and the left ratio; the right ratio may be null.
            if (uri != null && leftRatio != null) {
                activity.startSearch(
                    uri = uri,
                    leftRatio = leftRatio,
                    rightRatio = rightRatio,
                    mode = modeString
                )
            } else ActivityUtils.showMessage(activity, "cropped uri is null")
        } else ActivityUtils.showMessage(activity, "cropped is null")
    }

    /**
     * Crop errors are only logged; the user sees no message.
     */
    override fun onError(e: Throwable) {
        Timber.d(e)
    }


}
