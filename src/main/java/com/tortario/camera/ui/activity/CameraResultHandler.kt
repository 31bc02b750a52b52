package com.tortario.camera.ui.activity

import android.app.Activity
import android.net.Uri
import com.tortario.crop.data.model.toCroppedRectRatioParcel
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.scrapnote.ui.fragment.ScrapNoteCardListFragment
import h.a_2

/**
 * kind picks the owner type. 0 means a CameraActivity receiving selected images. Any other value
 * means a ScrapNoteCardListFragment receiving a result code.
 */
class CameraResultHandler(private val owner: Any, private val kind: Int) : a_2<Any?> {
    override fun a(result: Any?) {
        when (kind) {
            0 -> {
                val activity = owner as CameraActivity
                val parcel = result as List<SelectedImage>?
                val selectedImage = parcel?.firstOrNull()
                val cropBounds = selectedImage?.cropBounds
                // Only the first selected image counts. With no image, or no crop bounds, the
                // result is left as it was.
                if (selectedImage != null && cropBounds != null) {
                    val viewModel = activity.cameraActivityViewModel
                    val croppedUri = Uri.parse(selectedImage.croppedUri)
                    val cropBoundsParcel = cropBounds.toCroppedRectRatioParcel()
                    val autoCropBoundsParcel = selectedImage.autoCropBounds?.toCroppedRectRatioParcel()
                    // Copies the current result so an earlier takeResult is kept. Only cropResult
                    // is replaced.
                    viewModel.cameraResultLiveData.setLiveDataValue(
                        (viewModel.cameraResultLiveData.d() ?: CameraResult()).copy(
                            cropResult = CameraResult.CropResult(
                                croppedUri,
                                cropBoundsParcel,
                                autoCropBoundsParcel
                            ),
                        )
                    )
                }

                // This is logged on every callback, even when nothing was selected.
                activity.cameraLogger.firebaseTracker.logEventPairs(
                    "click",
                    "object" to "image_upload_button",
                    "camera_type" to activity.cameraRequest.cameraEntryPoint,
                )
            }
            else -> {
                val fragment = owner as ScrapNoteCardListFragment

                val flag = result as Int?
                if (flag == Activity.RESULT_OK) {
                    fragment.eventListener?.onRefresh()
                }
            }
        }
    }

}
