/*
 * Tracks one image from its source Uri through an optional cropped bitmap, ImageStatus, pending
 * Deferred job, image key and failure reasons, with mutable fields updated in place.
 */
package com.tortario.qanda.data.scanner.model

import android.graphics.Bitmap
import android.net.Uri

import kotlinx.coroutines.Deferred

/**
 * 이미지 크롭하는 과정으로 파라미터를 정의
 */
data class ScanData(
    val originalImageUri: Uri,
    var cropBitmap: Bitmap? = null,
    var imageStatus: ImageStatus = ImageStatus.Init,
    var job: Deferred<Unit>? = null,
    var imageKey: String? = null,
    var failedReason: List<FailReason> = emptyList(),
    var fixed: Boolean = true,
) {

    companion object {

        fun ScanData.copyWithImage(
            uri: Uri,
            bitmap: Bitmap?,
        ): ScanData {
            // Carries over status, failure reasons and fixed, but job and imageKey revert to null.
            return ScanData(
                originalImageUri = uri,
                cropBitmap = bitmap,
                imageStatus = imageStatus,
                failedReason = failedReason,
                fixed = fixed,
            )
        }
    }
}
