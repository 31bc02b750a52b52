/*
 * Declares bitmap operations for community images, covering rotation, size lookup, saving to a Uri
 * and loading, each marked to run on a worker thread.
 */
package com.tortario.qanda.data.community.repository

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.annotation.WorkerThread

interface CommunityBitmapProcessor {
    @WorkerThread
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap

    @WorkerThread
    fun getImageSize(uri: Uri): Size

    @WorkerThread
    fun saveBitmap(bitmap: Bitmap): Uri

    @WorkerThread
    fun loadBitmap(uri: Uri): Bitmap?

    @WorkerThread
    fun loadThumbnail(uri: Uri): Bitmap?
}
