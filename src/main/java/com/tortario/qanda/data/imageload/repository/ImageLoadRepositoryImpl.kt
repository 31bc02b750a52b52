/*
 * Uploads images to S3 and returns the stored key and bucket. Every public entry point turns its
 * input into a Uri and calls upload, which answers from an in-memory map keyed by the URI string
 * or else fetches a policy and calls upLoadToS3. That method sends the policy fields as form parts
 * beside the image body and records the result in the map.
 */
package com.tortario.qanda.data.imageload.repository

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.tortario.qanda.data.common.util.checkUriAccess
import com.tortario.qanda.data.common.util.getFileFromUri
import com.tortario.qanda.data.imageload.model.ContentUriRequestBody
import com.tortario.qanda.data.imageload.source.remote.AWSRestApi
import com.tortario.qanda.data.imageload.source.remote.S3RestApi
import com.tortario.qanda.domain.imageload.model.ImageKeyBucket
import com.tortario.qanda.domain.imageload.model.ImageKeySource
import com.tortario.qanda.domain.imageload.model.S3ImageUploadKey
import com.tortario.qanda.domain.imageload.repository.ImageLoadRepository
import logging.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.await
import util.Preconditions
import java.io.File

class ImageLoadRepositoryImpl(
    context: Context,
    private val awsRestApi: AWSRestApi,
    private val s3RestApi: S3RestApi
) : ImageLoadRepository {

    private var context: Context = context

    /**
     * Maps a URI's string form to the result of its upload; entries are added after each
     * successful upload, are never removed here, and last as long as this instance.
     */
    private val imageKeyCache: MutableMap<String, ImageKeyBucket> = mutableMapOf()

    override suspend fun uploadFile(file: File, source: ImageKeySource): String {
        val ctx = context

        var uri: Uri? = Uri.fromFile(file)
        var localFile: File? = null
        if (uri != null && uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                checkUriAccess(ctx, uri)
                uri = null
            } catch (e: Exception) {
            }
        }
        if (uri != null) {
            localFile = ctx.getFileFromUri(uri)
        }

        return upload(requireNotNull(localFile).toUri(), source).imageKey
    }

    override suspend fun getCommunityImageKey(uriStr: String?, source: ImageKeySource): String {
        // Null, empty or whitespace-only input yields an empty string without any request.
        if (uriStr.isNullOrBlank()) return ""

        val uri = Uri.parse(uriStr)

        return upload(uri, source).imageKey.orEmpty()
    }

    /**
     * Uploads the files one after another in list order and joins their keys with commas, so keys
     * a and b give "a,b" and an empty list gives an empty string.
     */
    override suspend fun uploadFiles(
        files: List<File>,
        source: ImageKeySource
    ) = files.map { uploadFile(it, source) }.joinToString(",")

    override suspend fun uploadOriginalImage(imageUrl: String): String {
        val uri = Uri.parse(imageUrl)
        return upload(uri, ImageKeySource.SEARCH_ORIGIN_IMAGE).imageKey
    }

    override suspend fun getImageKey(
        imageUri: String,
        source: ImageKeySource
    ): String {
        val uri = Uri.parse(imageUri)
        return upload(uri, source).imageKey
    }

    suspend fun uploadImage(
        imageUri: String,
        source: ImageKeySource
    ) = upload(Uri.parse(imageUri), source).imageKey

    override suspend fun getImageKeyBucket(imageUri: String, source: ImageKeySource): ImageKeyBucket {
        val uri = Uri.parse(imageUri)
        return upload(uri, source)
    }

    private suspend fun upload(
        uri: Uri,
        source: ImageKeySource
    ): ImageKeyBucket {
        // Reuse the result of a URI that was already uploaded
        if (imageKeyCache.containsKey(uri.toString())) return requireNotNull(imageKeyCache[uri.toString()])
        // A cache miss requests a policy for the jpg extension and the source's source value
        // before uploading.
        return upLoadToS3(uri, awsRestApi.getPolicy("jpg", source.source).await())
    }

    suspend fun upLoadToS3(uri: Uri, s3Key: S3ImageUploadKey): ImageKeyBucket {
        val params = HashMap(s3Key.credentials.fields)

        val imageKey = params["key"]!!

        fun String.asRequestBody(): RequestBody {
            return toRequestBody("text".toMediaTypeOrNull())
        }

        // "key" is sent as its own part; the other policy fields go as form parts
        val keyBody = imageKey.asRequestBody()

        // Removing key here keeps it out of the form parts built below, and later lookups on
        // params no longer see it.
        params.remove("key")

        val bodies = HashMap<String, RequestBody>()
        for (paramKey in params.keys) {
            bodies[paramKey] = params[paramKey]!!.asRequestBody()
        }

        // Content URIs are streamed through the resolver and file URIs are read from disk as
        // image/jpeg. Any other scheme is logged and rejected with IllegalStateException.
        val contentBody: RequestBody = when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                ContentUriRequestBody(context, uri)
            }
            ContentResolver.SCHEME_FILE -> {
                // This only logs when the path falls outside the app's data directory; the upload
                // still goes ahead.
                if(!(uri.path ?: "").startsWith(ContextCompat.getDataDir(context)?.absolutePath ?: "")) {
                    Logger.log("Upload image not internal storage - $uri")
                }
                Preconditions
                    .toFile(uri)
                    .asRequestBody("image/jpeg".toMediaTypeOrNull())
            }
            else -> {
                val e = "Image upload error. uri - $uri"
                Logger.log(e)
                error("Unsupported uri scheme: $uri")
            }
        }

        s3RestApi.upload(
            s3Key.credentials.host,
            keyBody,
            bodies,
            contentBody
        ).await()

        // The result is cached only after the upload call returns, so a failed upload leaves no
        // entry and a retry requests a new policy.
        return ImageKeyBucket(
            s3Key.imageKey,
            params["bucket"]
        ).also { imageKeyCache[uri.toString()] = it }
    }
}
