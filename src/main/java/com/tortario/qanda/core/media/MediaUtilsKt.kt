/*
 * Counts the device's external images whose bucket_id equals the given id, giving 0 when the query
 * returns no cursor.
 */
package com.tortario.qanda.core.media

import android.content.Context
import android.provider.MediaStore

fun Context.countImagesInBucket(bucketId: String): Int {
    return contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        null,
        "bucket_id=?",
        arrayOf(bucketId),
        null
    )?.use { cursor ->
        cursor.count
    } ?: 0
}
