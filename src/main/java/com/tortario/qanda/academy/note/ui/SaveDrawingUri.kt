/*
 * Saves the bitmap to the cache as a JPEG at quality 80 and returns the first file's URI string.
 * Any failure is reported and gives null.
 */
package com.tortario.qanda.academy.note.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.tortario.qanda.baseapp.util.saveBitmapsToCache
import com.tortario.qanda.qnote.model.exception.ExceptionHandler

fun saveDrawingUri(context: Context, bm: Bitmap): String? = kotlin.runCatching {
    context.saveBitmapsToCache(80, Bitmap.CompressFormat.JPEG, bm).firstOrNull()
}.onFailure {
    ExceptionHandler.handleException(it)
}.getOrNull().let { file -> file?.let(Uri::fromFile)?.toString() }
