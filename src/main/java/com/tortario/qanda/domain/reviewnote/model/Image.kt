/*
 * Holds an image's object and signed URIs plus an optional width and height.
 */
package com.tortario.qanda.domain.reviewnote.model

data class Image(
    val objectUri: String,
    val signedUri: String,
    val width: Int?,
    val height: Int?
)
