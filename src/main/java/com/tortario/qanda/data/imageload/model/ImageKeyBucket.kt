/*
 * Holds an uploaded image's key and bucket name, either of which may be null.
 */
package com.tortario.qanda.data.imageload.model

data class ImageKeyBucket(val imageKey: String?, val bucketName: String?)
