package com.tortario.scrapnote.util

/**
 * The storage bucket of an image the scrap note sends with a card: the given one, else the app's
 * image storage, where the app's image uploads put their files.
 */
fun getBucketName(bucket: String?): String = bucket ?: "qanda-storage"
