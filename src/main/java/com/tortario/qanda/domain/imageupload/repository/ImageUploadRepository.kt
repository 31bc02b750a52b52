/*
 * Suspending contract for uploading images from a list, a file or a local URI string, each tagged
 * with an ImageKeySource.
 */
package com.tortario.qanda.domain.imageupload.repository

import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.model.UploadedImageUri
import java.io.File

interface ImageUploadRepository {
    /**
     * The element type of images is unchecked at compile time, and a list of URIs comes back.
     */
    suspend fun uploadImages(
        images: ArrayList<*>,
        imageKeySource: ImageKeySource,
    ): List<UploadedImageUri>

    suspend fun uploadImageFile(
        origin: File,
        imageKeySource: ImageKeySource,
    ): UploadedImageUri

    suspend fun uploadImageUri(
        localUri: String,
        imageKeySource: ImageKeySource,
    ): UploadedImageUri
}
