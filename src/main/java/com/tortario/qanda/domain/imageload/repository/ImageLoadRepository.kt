/*
 * Declares suspending operations that upload a local file, a path, several files or a remote image
 * under an ImageKeySource, each returning a String, plus lookups that resolve a URL and fetch its
 * ImageKeyBucket.
 */
package com.tortario.qanda.domain.imageload.repository

import com.tortario.qanda.domain.imageload.model.ImageKeyBucket
import com.tortario.qanda.domain.imageload.model.ImageKeySource
import java.io.File

interface ImageLoadRepository {
    suspend fun uploadImageFile(file: File, imageKeySource: ImageKeySource): String
    suspend fun uploadImagePath(path: String, imageKeySource: ImageKeySource): String
    /**
     * A whole list of files yields one String, not one result per file.
     */
    suspend fun uploadImageFiles(files: List<File>, imageKeySource: ImageKeySource): String
    suspend fun resolveImageUrl(url: String): String
    suspend fun uploadRemoteImage(url: String, imageKeySource: ImageKeySource): String

    suspend fun getImageKeyBucket(url: String, imageKeySource: ImageKeySource): ImageKeyBucket
}
