/*
 * Turns the image list returned by a selection activity into a crop result on the camera
 * activity's view model, then logs an upload click. Only the first image is used, and only when it
 * carries crop bounds; its cropped uri string is parsed and its bounds converted to parcels. The
 * owner is cast according to kind, so a non-CameraActivity owner with kind 0 fails with a cast
 * exception.
 */
package com.tortario.camera.ui.activity

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.tortario.crop.data.model.toCroppedRectRatioParcel
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.domain.autocrop.model.SelectedImage

/**
 * kind picks the owner type. 0 means a CameraActivity receiving selected images; no other owner
 * registers this handler.
 */
class CameraResultHandler(private val owner: Any, private val kind: Int) : ActivityResultCallback<List<SelectedImage>?> {
    override fun onActivityResult(result: List<SelectedImage>?) {
        when (kind) {
            0 -> {
                val activity = owner as CameraActivity
                val parcel = result
                // A null or empty list gives null here, so no result is stored, but the click
                // event below is still logged.
                val selectedImage = parcel?.firstOrNull()
                val cropBounds = selectedImage?.cropBounds
                if (selectedImage != null && cropBounds != null) {
                    val viewModel = activity.viewModel
                    val croppedUri = Uri.parse(selectedImage.croppedUri)
                    val cropBoundsParcel = cropBounds.toCroppedRectRatioParcel()
                    // Auto crop bounds are optional; when they are absent the crop result carries
                    // null for them.
                    val autoCropBoundsParcel = selectedImage.autoCropBounds?.toCroppedRectRatioParcel()
                    viewModel.cameraResultLiveData.setLiveDataValue(
                        (viewModel.cameraResultLiveData.value ?: CameraResult()).copy(
                            cropResult = CameraResult.CropResult(
                                croppedUri,
                                cropBoundsParcel,
                                autoCropBoundsParcel
                            ),
                        )
                    )
                }

                // Runs whether or not a crop result was stored, tagging the event with the entry
                // point of the activity's camera request.
                activity.cameraLogger.firebaseTracker.logEventPairs(
                    "click",
                    "object" to "image_upload_button",
                    "camera_type" to activity.cameraRequest.cameraEntryPoint,
                )
            }
            else -> throw IllegalArgumentException("No owner of kind $kind")
        }
    }

}
