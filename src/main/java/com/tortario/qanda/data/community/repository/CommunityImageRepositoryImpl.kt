/*
 * Turns selected images into Image records for a community post. uploadImages picks one branch per
 * image, in order: cropped, rotated, external schema image, network URL, or plain local file.
 * Local bitmaps are processed and saved through the bitmap processor before upload. upload reuses
 * the key and size of a cached post image whose URL matches, and otherwise uploads the URI and
 * measures it.
 */
package com.tortario.qanda.data.community.repository

import android.net.Uri
import android.webkit.URLUtil
import com.tortario.qanda.data.community.source.local.CommunityPostCache
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.domain.community.model.Image
import com.tortario.qanda.domain.community.repository.CommunityImageRepository
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logging.Logger
import javax.inject.Inject

class CommunityImageRepositoryImpl @Inject constructor(
    private val imageUploadRepository: ImageUploadRepository,
    private val processor: CommunityBitmapProcessor
) : CommunityImageRepository {

    override suspend fun uploadImages(
        images: List<SelectedImage>,
        source: ImageKeySource
    ): List<Image> {
        val deferredSelectedImages = images.map {
            // Each coroutineScope returns only after its async child finishes, so images are
            // processed one at a time and awaitAll gets deferreds that are already complete.
            coroutineScope {
                async {
                    when {
                        // A crop takes precedence: the cropped file is loaded as a thumbnail,
                        // rotated by degree, saved and uploaded; requireNotNull throws if it
                        // cannot be loaded.
                        !it.croppedUri.isBlank() -> {
                            val thumbnail = requireNotNull(processor.loadThumbnail((Uri.parse(it.croppedUri))))
                            val bitmap = processor.rotate(thumbnail, it.degree.toFloat())
                            val newUri = processor.saveBitmap(bitmap)
                            upload(newUri, source)
                        }

                        it.degree != 0 -> {
                            val bitmap = requireNotNull(processor.loadBitmap(Uri.parse(it.originalUri)))
                            val newUri = processor.rotate(bitmap, it.degree.toFloat())
                                .let(processor::saveBitmap)
                            upload(newUri, source)
                        }

                        // These images are not uploaded; the result has no key, keeps the schema
                        // info, and gets null for width or height text that is not a whole number.
                        it.googleSchemaImageInfo?.googleSchemaImageUri?.isNotEmpty() == true -> Image(
                            "",
                            null,
                            it.googleSchemaImageInfo?.width?.toIntOrNull(),
                            it.googleSchemaImageInfo?.height?.toIntOrNull(),
                            null,
                            it.googleSchemaImageInfo
                        )

                        // Network URLs pass through unchanged, so upload can match them against
                        // the cached post's image URLs.
                        URLUtil.isNetworkUrl(it.originalUri) -> upload(Uri.parse(it.originalUri), source)

                        else -> {
                            // Unrotated local images are still decoded and saved again, so upload
                            // receives the processor's new URI.
                            val bitmap = requireNotNull(processor.loadBitmap(Uri.parse(it.originalUri)))
                            val newUri = processor.saveBitmap(bitmap)
                            upload(newUri, source)
                        }
                    }
                }
            }
        }
        return try {
            deferredSelectedImages.awaitAll()
        } catch (throwable: Throwable) {
            Logger.logFailure(throwable)
            emptyList()
        }
    }

    private suspend fun upload(
        uri: Uri,
        source: ImageKeySource
    ): Image {
        val cachedPost = CommunityPostCache.cachedPost?.images

        val cachedImage = cachedPost?.firstOrNull { uri.toString() == it.url }
        // 수정상태이고 기존에 추가된 이미지일 경우 API 업로드 안함
        cachedImage?.also {
            return Image("", it.imageKey, it.width, it.height, null, null)
        }
        
        // Only images not found in the cached post reach the upload API; width and height are then
        // read from the URI.
        val imageKey = imageUploadRepository.uploadImageUri(uri.toString(), source).key
        val size = processor.getImageSize(uri)
        return Image("", imageKey, size.width, size.height, null, null)
    }
}
