/*
 * Uploads images in two steps: it first requests an upload target for the key source, then sends
 * the bytes to the target's signed uri. The file and uri entry points both end in upload. upload
 * stores each result in an in-memory map keyed by the uri string, so a repeat upload of the same
 * uri returns the stored result without any network call.
 */
package com.tortario.qanda.data.imageupload.repository

import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import com.tortario.qanda.data.common.util.getFileFromUri
import com.tortario.qanda.data.imageupload.model.ContentUriRequestBody
import com.tortario.qanda.data.imageupload.source.remote.ImageUploadApi
import com.tortario.qanda.data.imageupload.source.remote.ImageUploadUriApi
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.model.UploadedImageUri
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import timber.log.Timber
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.await
import java.io.File
import javax.inject.Inject

class ImageUploadRepositoryImpl @Inject constructor(
    private var context: Context,
    private val uriApi: ImageUploadUriApi,
    private val uploadApi: ImageUploadApi
) : ImageUploadRepository {
    /**
     * Lives as long as this instance; the shown code only adds entries and never removes them.
     */
    private val uploadedUris = mutableMapOf<String, UploadedImageUri>()

    override suspend fun uploadImageFile(file: File, source: ImageKeySource): UploadedImageUri {
        val ctx = context
        var uri: Uri? = Uri.fromFile(file)
        // A content uri is dropped once its row has been queried; a failed query keeps it
        if (uri?.scheme == "content") {
            try {
                ctx.contentResolver.query(uri!!, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        Uri.fromFile(File(cursor.getString(cursor.getColumnIndex("_data"))))
                    }
                }
                uri = null
            } catch (e: Exception) {
            }
        }
        // If the uri is null or getFileFromUri returns null, requireNotNull throws
        // IllegalArgumentException before any network call.
        val localFile = uri?.let { ctx.getFileFromUri(it) }
        return upload(Uri.fromFile(requireNotNull(localFile)), source)
    }

    override suspend fun uploadImageUri(imageUri: String, source: ImageKeySource): UploadedImageUri {
        return upload(Uri.parse(imageUri), source)
    }

    /**
     * The images are files, uploaded as uploadFiles does.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun uploadImages(
        images: ArrayList<*>,
        imageKeySource: ImageKeySource
    ): List<UploadedImageUri> = uploadFiles(images as ArrayList<File>, imageKeySource)

    /**
     * Uploads run one after another in list order, and the first failure throws away the results
     * gathered so far, though those results stay cached.
     */
    suspend fun uploadFiles(
        files: ArrayList<File>,
        source: ImageKeySource
    ): List<UploadedImageUri> {
        return files.map {
            uploadImageFile(it, source)
        }
    }

    private suspend fun upload(uri: Uri, source: ImageKeySource): UploadedImageUri {
        // On a cache hit the earlier result is returned, and no new upload target is requested.
        uploadedUris[uri.toString()]?.let {
            return it
        }

        // The target is fetched before the body is built; its signedUri receives the bytes, and
        // its other fields become the result.
        val uploadUrl = uriApi.getUploadUri(source.source).await()

        val body = when (uri.scheme) {
            "content" -> ContentUriRequestBody(context, uri)
            "file" -> {
                // A file outside the app's data directory is only logged, not rejected; if the
                // data directory is null, the prefix is empty and every path matches it.
                if (!(uri.path ?: "").startsWith(ContextCompat.getDataDir(context)?.absolutePath ?: "")) {
                    Timber.d("Upload image not internal storage - $uri")
                }
                // A file body is always labelled image/jpeg, whatever its real format.
                uri.toFile().asRequestBody("image/jpeg".toMediaTypeOrNull())
            }
            else -> {
                Timber.d("Image upload error. uri - $uri")
                // Any other scheme, such as http, throws IllegalStateException after an upload
                // target has already been fetched.
                error("Unsupported uri scheme: $uri")
            }
        }

        uploadApi.upload(uploadUrl.signedUri, body).await()

        return UploadedImageUri(
            key = uploadUrl.objectUuid,
            uri = uploadUrl.objectUri,
            signedUri = uploadUrl.signedUri,
            originUri = uploadUrl.originUri
        ).also {
            // Only successful uploads are cached, because a failed await throws before this point.
            uploadedUris[uri.toString()] = it
        }
    }
}
