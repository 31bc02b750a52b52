/*
 * Describes a camera flow as a parcelable value: optional take, crop and paint step requests, plus
 * the image source, camera mode, entry point and request code. The companion factories fill the
 * step fields with default step objects. The nested step types can each hold a picture as a Uri or
 * as a URL string.
 */
package com.tortario.qanda.baseapp.camera.model

import android.net.Uri
import android.os.Parcelable

import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import kotlinx.parcelize.Parcelize

@Parcelize
data class CameraRequest(
        var takeRequest: TakeRequest? = null,
        var cropRequest: CropRequest? = null,
        var paintRequest: PaintRequest? = null,
        val imageSource: ImageKeySource? = null,
        val cameraMode: CameraMode,
        var cameraEntryPoint: CameraEntryPoint,
        var requestCode: Int = 0
) : Parcelable {

    companion object {
        // Builds a request with take and crop steps but no paint step
        fun createTakeCropRequest(
                cameraMode: CameraMode,
                cameraEntryPoint: CameraEntryPoint,
                requestCode: Int = 0,
                imageSource: ImageKeySource? = null
        ): CameraRequest {
            return CameraRequest(
                    takeRequest = TakeRequest(isUseAlbumOnly = false),
                    cropRequest = CropRequest(),
                    imageSource = imageSource,
                    cameraMode = cameraMode,
                    cameraEntryPoint = cameraEntryPoint,
                    requestCode = requestCode
            )
        }

        /**
         * Unlike createTakeCropRequest, this also adds a paint step, makes requestCode required
         * and leaves imageSource null.
         */
        fun create(
                cameraMode: CameraMode,
                cameraEntryPoint: CameraEntryPoint,
                requestCode: Int
        ): CameraRequest {
            return CameraRequest(
                    takeRequest = TakeRequest(isUseAlbumOnly = false),
                    cropRequest = CropRequest(),
                    paintRequest = PaintRequest(),
                    cameraMode = cameraMode,
                    cameraEntryPoint = cameraEntryPoint,
                    requestCode = requestCode
            )
        }
    }

    @Parcelize
    data class TakeRequest(
            var isUseAlbumOnly: Boolean = false,
    ) : Parcelable

    @Parcelize
    data class CropRequest(
            val pictureUri: Uri? = null,
            val pictureUrl: String? = null,
    ) : Parcelable

    @Parcelize
    data class PaintRequest(
            val pictureUri: Uri? = null,
            val pictureUrl: String? = null,
    ) : Parcelable
}
