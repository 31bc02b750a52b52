/*
 * Opens the system share sheet for a link and attaches a preview image when one can be made. share
 * launches a main-thread coroutine that loads the thumbnail on the IO dispatcher within five
 * seconds and falls back to the app icon. The chosen bitmap is written to the cache as PNG and
 * exposed through a FileProvider URI. The text carries the description and link, and any failure
 * is logged, not thrown.
 */
package com.tortario.qanda.baseapp.share

import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

import androidx.core.content.FileProvider

import com.tortario.qanda.baseapp.util.saveBitmapsToCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import timber.log.Timber

object ShareModule {
    private suspend fun downloadThumbnail(
        appContext: Context,
        thumbnail: String?
    ): Bitmap? {
        // A load still running after 5000 ms yields null here, which leads to the app icon
        // fallback.
        val thumbnailResult = withTimeoutOrNull(5000L) {
            appContext.imageLoader.execute(
                ImageRequest.Builder(appContext)
                    .data(thumbnail)
                    .build()
            )
        }

        // Any result other than a SuccessResult, or a drawable that is not a BitmapDrawable, gives null so
        // share() falls back to the app icon.
        return (thumbnailResult as? SuccessResult)?.let {
            val imageDrawable = it.drawable
            if (imageDrawable is BitmapDrawable) {
                imageDrawable.bitmap
            } else {
                null
            }
        }
    }

    private fun getAppIconBitmap(context: Context): Bitmap? {
        // Any failure is turned into null, for example createBitmap rejecting an icon with no
        // positive intrinsic size, so the share goes out without an image.
        return runCatching {
            val appIcon = context.packageManager.getApplicationIcon(context.applicationInfo)

            if (appIcon is BitmapDrawable) {
                appIcon.bitmap
            } else {
                // Non-bitmap icons are drawn onto a new ARGB bitmap at their intrinsic size.
                Bitmap.createBitmap(
                    appIcon.intrinsicWidth,
                    appIcon.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                ).also { bitmap ->
                    val canvas = Canvas(bitmap)
                    appIcon.setBounds(0, 0, canvas.width, canvas.height)
                    appIcon.draw(canvas)
                }
            }
        }.getOrNull()
    }

    fun share(
        context: Context,
        link: String,
        title: String,
        description: String?,
        thumbnail: String?,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                // A null or empty thumbnail skips the download entirely.
                val bitmap = if (!thumbnail.isNullOrEmpty()) {
                    withContext(Dispatchers.IO) {
                        downloadThumbnail(context, thumbnail)
                    }
                } else {
                    null
                }

                val bitmapOrApp = bitmap ?: getAppIconBitmap(context)

                val bitmapUri = bitmapOrApp?.let {
                    withContext(Dispatchers.IO) {
                        // The authority must match a declared FileProvider, or getUriForFile
                        // throws and the share fails into the log. PNG ignores the quality value
                        // of 100.
                        FileProvider.getUriForFile(
                            context,
                            context.packageName + ".tools.QandaFileProvider",
                            context.saveBitmapsToCache(
                                100,
                                Bitmap.CompressFormat.PNG,
                                it
                            ).first()
                        )
                    }
                }

                // With description "Hi" and link "L" the text is "Hi\nL"; a null or empty
                // description sends the link alone.
                val linkText = if (description.isNullOrEmpty()) {
                    link
                } else {
                    "$description\n$link"
                }


                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, linkText)
                    putExtra(Intent.EXTRA_TITLE, title)

                    bitmapUri?.let {
                        // Putting the URI in ClipData lets the read-permission flag reach the
                        // receiving app while the type stays text/plain.
                        clipData = ClipData.newRawUri("", it)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                }

                context.startActivity(
                    Intent.createChooser(intent, null).apply {
                        // NEW_TASK lets the chooser start when context is not an Activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
            }.onFailure {
                Timber.e(it, "ShareModule: Failed to share")
            }
        }
    }
}
