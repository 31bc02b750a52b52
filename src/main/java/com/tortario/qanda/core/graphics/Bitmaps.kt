package com.tortario.qanda.core.graphics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri

import java.io.InputStream

import androidx.core.net.toFile

inline fun Bitmap.withCanvas(block: Canvas.() -> Unit) {
  Canvas(this).apply(block)
}

/**
 * "file" URIs are read directly. Other schemes go through the content resolver, which may return
 * null.
 */
fun Context.openStream(uri: Uri): InputStream? {
  return if (uri.scheme == "file") {
    uri.toFile().inputStream()
  } else {
    contentResolver.openInputStream(uri)
  }
}

/**
 * The picture at this URI ("file" or content), decoded; null when it can't be read or decoded.
 */
fun Uri.toBitmap(context: Context): Bitmap? =
  context.openStream(this)?.use { android.graphics.BitmapFactory.decodeStream(it) }
