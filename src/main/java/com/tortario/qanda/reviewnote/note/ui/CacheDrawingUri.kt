/*
 * Saves a bitmap as a quality-80 JPEG cache file and returns that file's URI as a string; any
 * failure goes to ExceptionHandler and yields null.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.graphics.Bitmap
import android.net.Uri
import com.tortario.qanda.baseapp.util.saveBitmapsToCache
import com.tortario.qanda.qnote.model.exception.ExceptionHandler

fun ReviewNoteActivity.cacheDrawingUri(bitmap: Bitmap): String? =
    runCatching {
        saveBitmapsToCache(
            80,
            Bitmap.CompressFormat.JPEG,
            bitmap
        ).first()
    }.onFailure {
        ExceptionHandler.handleException(it)
    }.getOrNull()?.let { Uri.fromFile(it) }?.toString()
