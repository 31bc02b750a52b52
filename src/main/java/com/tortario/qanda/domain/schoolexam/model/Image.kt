/*
 * Describes an image by its two URIs, width and height.
 */
package com.tortario.qanda.domain.schoolexam.model

data class Image(
    val objectStorageUri: String?,
    val uri: String,
    val width: Int,
    val height: Int
) {
    /**
     * Accepts width and height first, then forwards in primary order: objectStorageUri, uri,
     * width, height.
     */
    constructor(
        width: Int,
        height: Int,
        objectStorageUri: String?,
        uri: String
    ) : this(objectStorageUri, uri, width, height)
}
