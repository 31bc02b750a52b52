/*
 * Holds an image URL with an optional id, width and height. The class is Serializable, and its id
 * can be changed.
 */
package com.tortario.qanda.domain.scrapnote.model

import java.io.Serializable

data class Image(
    var id: Long?,
    val imageUrl: String,
    val width: Int?,
    val height: Int?,
): Serializable
